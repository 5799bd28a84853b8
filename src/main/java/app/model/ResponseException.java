package app.model;

import java.io.IOException;

/** A response whose status is not 200, with the server's message (possibly null). */
public final class ResponseException extends IOException {
  public ResponseException(String message) {
    super(message);
  }
}
