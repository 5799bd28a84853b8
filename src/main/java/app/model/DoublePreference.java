/*
 * Binds a Double preference value to one key of the given SharedPreferences.
 */
package app.model;

import android.content.SharedPreferences;

public final class DoublePreference extends PreferenceValue<Double> {

    public DoublePreference(SharedPreferences prefs, String key) {
        super(prefs, key);
    }
}
