/*
 * Base class for a typed SharedPreferences entry tied to one key. Subclasses add typed reads and
 * writes, and clear removes the key.
 */
package app.model;

import android.content.SharedPreferences;

public abstract class PreferenceValue<T> {
  public final SharedPreferences preferences;
  public final String key;

  public PreferenceValue(SharedPreferences prefs, String key) {
    this.preferences = prefs;
    this.key = key;
  }

  public final void clear() {
    // apply updates the in-memory preferences at once and writes to disk in the background.
    preferences.edit().remove(key).apply();
  }
}
