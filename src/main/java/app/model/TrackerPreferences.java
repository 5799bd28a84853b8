/*
 * Opens the tracker's private SharedPreferences file and builds each typed preference over that
 * one prefs instance.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracker's SharedPreferences and the values kept in them.
 */
public final class TrackerPreferences {
    public final SharedPreferences prefs;
    public final LongPreference totalSessionTimePref;
    public final StringPref advertisingIdPref;
    public final PreferenceValue<Boolean> adTrackingLimitedPref;

    public TrackerPreferences(Context context) {
        prefs = context.getSharedPreferences("app.model.tracker", Context.MODE_PRIVATE);
        totalSessionTimePref = new LongPreference(prefs, "totalSessionTime");
        advertisingIdPref = new StringPref(prefs, "advertisingId");
        // This one is an empty anonymous subclass of PreferenceValue, unlike the two typed classes
        // above.
        adTrackingLimitedPref = new PreferenceValue<Boolean>(prefs, "adTrackingLimited") {};
    }
}
