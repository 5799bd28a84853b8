package app.errors;

/**
 * Thrown when a system service that the code needs is not there.
 */
public class ServiceUnavailableException extends RuntimeException {
}
