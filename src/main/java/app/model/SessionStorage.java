package app.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracker's stored preferences and the app info sent with its events.
 */
public final class SessionStorage {
    public final TrackerPreferences preferences;
    public final AppInfo.Builder info = new AppInfo.Builder();

    public SessionStorage(Context context) {
        preferences = new TrackerPreferences(context);
    }

    /** Counts the sessions of this name and keeps the length of the last one. */
    public void recordSession(String name, long duration) {
        SharedPreferences prefs = preferences.prefs;
        prefs.edit()
                .putInt(name + ".count", prefs.getInt(name + ".count", 0) + 1)
                .putLong(name + ".last", duration)
                .apply();
    }
}
