package app.network;

/**
 * The SDK is not configured for a connect request.
 */
public final class SdkConfigException extends Exception {
    public SdkConfigException(String message) {
        super(message);
    }
}
