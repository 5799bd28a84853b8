package app.model;

/** A layout configuration that lacks a required part. */
public final class ConfigParseException extends Exception {
  public ConfigParseException(String message) {
    super(message);
  }
}
