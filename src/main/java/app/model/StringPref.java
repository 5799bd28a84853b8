/*
 * A String preference: setValue stores the value with apply, and getValue returns it, or null when
 * the key is absent.
 */
package app.model;

import android.content.SharedPreferences;

public final class StringPref extends PreferenceValue<String> {
  public StringPref(SharedPreferences prefs, String key) {
    super(prefs, key);
  }

  public void setValue(String value) {
    preferences.edit().putString(key, value).apply();
  }

  public String getValue() {
    return preferences.getString(key, null);
  }
}
