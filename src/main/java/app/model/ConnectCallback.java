package app.model;

import android.content.Context;

/**
 * Hears how a connect request ended. The callback (which may be null) is told first; then
 * EventHub.sessionEnd carries the result, TRUE for success, to the ConsentObserver waiting there.
 */
public final class ConnectCallback {
    public final ScheduleCallback callback;

    public ConnectCallback(SdkConnector connector, Context context, ScheduleCallback callback) {
        this.callback = callback;
    }

    public void onConnectSuccess() {
        if (callback != null) callback.onStart();
        EventHub.sessionEnd.notifyObservers(Boolean.TRUE);
    }

    public void onConnectFailure() {
        if (callback != null) callback.onStop();
        EventHub.sessionEnd.notifyObservers(Boolean.FALSE);
    }
}
