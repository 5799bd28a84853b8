package app.model;

import app.network.SdkSettings;

/**
 * Hands the stored AppSet id to the callback.
 */
public final class AppSetIdTask implements Runnable {
    public final AppSetIdFetcher.Callback callback;

    public AppSetIdTask(AppSetIdFetcher.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAppSetId(SdkSettings.appSetId);
    }
}
