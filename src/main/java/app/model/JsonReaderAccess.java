package app.model;

/** Access to the JSON reader handed to readers of nested values; installed once in Holder. */
public interface JsonReaderAccess {
  final class Holder {
    public static JsonReaderAccess instance;
  }
}
