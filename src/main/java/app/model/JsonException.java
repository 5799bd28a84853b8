package app.model;

/** A JSON text that could not be read: malformed, or its stream failed. */
public final class JsonException extends RuntimeException {
  public JsonException(Throwable cause) {
    super(cause);
  }
}
