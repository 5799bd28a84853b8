package app.network;

/**
 * A connect request failed inside the SDK. requestConnect declares it for its callers; none of
 * its steps here throws it.
 */
public final class SdkException extends Exception {
}
