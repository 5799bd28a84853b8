/*
 * Reads the long kept under one key, through the preferences and key held by its base class.
 */
package app.model;

import android.content.SharedPreferences;

public final class LongPreference extends PreferenceValue<Long> {

    public LongPreference(SharedPreferences prefs, String key) {
        super(prefs, key);
    }

    /** 0 while the key is unset. */
    public long get() {
        return preferences.getLong(key, 0L);
    }
}
