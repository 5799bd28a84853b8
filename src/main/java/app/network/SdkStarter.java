package app.network;

import android.content.Context;

import app.model.ConnectCallback;

import java.util.Hashtable;

public final class SdkStarter {
    /** The kind of SDK integration, sent with each request. */
    public static String sdkType;

    /**
     * Keeps the key and options, then asks the host for a connection on a thread of its own and
     * reports the outcome to the callback: success when the host answers.
     */
    public static void requestConnect(Context context, String sdkKey, Hashtable options,
            final ConnectCallback callback) throws SdkConfigException, SdkException {
        if (SdkSettings.getHostUrl() == null) {
            throw new SdkConfigException("No host URL is set");
        }
        SdkSettings.sdkKey = sdkKey;
        SdkSettings.connectFlags = options;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String params = QueryBuilder.buildQueryString(SdkSettings.getUrlParams(), false);
                if (SdkSettings.httpClient.getResponse(SdkSettings.getHostUrl() + "connect?", params, 0, null, null).response != null) {
                    callback.onConnectSuccess();
                } else {
                    callback.onConnectFailure();
                }
            }
        }).start();
    }
}
