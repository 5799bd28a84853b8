package app.network;

/**
 * Hears whether a connect succeeded (onStart) or failed (onStop).
 */
public interface SdkListener {
    void onStart();

    void onStop();
}
