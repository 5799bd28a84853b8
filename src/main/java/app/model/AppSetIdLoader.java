/*
 * Gathers device identifiers in the background. While adIdFetched is false it loads the
 * advertising-id state and copies the Play services versions and the id into SdkSettings. It
 * persists them through the session storage preferences and sets AdvertisingIdHolder before
 * counting down its ready latch. It then asks the AppSet client for the app-set id asynchronously.
 * When that request throws, it clears SdkSettings.appSetId and starts AppSetIdTask on a new thread
 * with the same callback.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import network.AdvertisingIdState;
import app.network.AppSetIdListener;
import app.network.TapjoyLog;
import app.network.SdkSettings;

import com.google.android.gms.appset.AppSet;

import java.util.Locale;

public final class AppSetIdLoader implements Runnable {

    public final SdkSettings host;

    public AppSetIdLoader(SdkSettings sdkSettings) {
        this.host = sdkSettings;
    }

    @Override
    public void run() {
        // Step 1. Fetch the advertising Id, only once.
        if (!SdkSettings.adIdFetched) {
            try {
                // load receives false only when the legacy-id fallback flag is exactly the string
                // "true", and a missing flag or any other value passes true.
                SdkSettings.adIdState.load(!(SdkSettings.getConnectFlag("TJC_OPTION_ALLOW_LEGACY_ID_FALLBACK") != null
                        && SdkSettings.getConnectFlag("TJC_OPTION_ALLOW_LEGACY_ID_FALLBACK").equals("true")));
                // The versions are copied only when Play services are both available and
                // configured, and otherwise the previous values stay in place.
                if (SdkSettings.adIdState.isPlayServicesAvailable() && SdkSettings.adIdState.isPlayServicesConfigured()) {
                    AdvertisingIdState idState = SdkSettings.adIdState;
                    SdkSettings.deviceServicesVersion = idState.deviceServicesVersion;
                    SdkSettings.packagedServicesVersion = idState.packagedServicesVersion;
                }
                AdvertisingIdState state = SdkSettings.adIdState;
                // When no id is available nothing below runs and the holder is not counted down
                // here, yet adIdFetched still becomes true.
                if (state.adIdAvailable) {
                    SdkSettings.adTrackingEnabled = state.adTrackingEnabled;
                    SdkSettings.advertisingId = state.advertisingId;
                    String advertisingId = SdkSettings.advertisingId;
                    boolean adTrackingLimited = !SdkSettings.adTrackingEnabled;
                    SessionStorage storage = SessionManager.instance.storage;
                    TrackerPreferences preferences = storage.preferences;
                    // The stored id is read before it is overwritten two lines later, so the
                    // change check below can compare old and new.
                    String previousId = preferences.advertisingIdPref.getValue();
                    AppInfo.Builder info = storage.info;
                    info.advertisingId = advertisingId;
                    info.adTrackingLimited = adTrackingLimited;
                    preferences.advertisingIdPref.setValue(advertisingId);
                    PreferenceValue limitedPref = preferences.adTrackingLimitedPref;
                    limitedPref.preferences.edit().putBoolean(limitedPref.key, adTrackingLimited).apply();
                    AdvertisingIdHolder.advertisingId = advertisingId;
                    AdvertisingIdHolder.adTrackingLimited = adTrackingLimited;
                    // The count-down comes after both holder fields are set, so threads released
                    // by ready find them filled in.
                    AdvertisingIdHolder.ready.countDown();
                    // The advertising id changed: clear the gcm.onServer flag
                    if (!TextUtils.isEmpty(previousId) && !advertisingId.equals(previousId)) {
                        SharedPreferences.Editor editor = preferences.prefs.edit();
                        editor.putBoolean("gcm.onServer", false);
                        editor.apply();
                    }
                }
                // adIdFetched is set only when loading finishes without an exception, so a failed
                // pass is tried again on the next run.
                SdkSettings.adIdFetched = true;
            } catch (Exception e) {
                TapjoyLog.log("TapjoyConnect", "Error fetching advertising id: " + e.toString(), Log.INFO);
                e.printStackTrace();
            }
        }

        // Step 2. Try to get the AppSet Id (which can only be returned asynchronously)
        final Context context = SdkSettings.context;
        // This is an anonymous callback that overrides nothing, and it is shared by the success
        // listener and the fallback task.
        AppSetIdFetcher.Callback onComplete = new AppSetIdFetcher.Callback() {};

        try {
            // Only failures thrown while the request is being built, such as missing AppSet
            // classes, reach the catch below.
            AppSet.getClient(context.getApplicationContext())
                    .getAppSetIdInfo()
                    .addOnSuccessListener(new AppSetIdListener(onComplete));
        } catch (Exception e) {
            TapjoyLog.log("TJAppSetId", String.format(Locale.ENGLISH, "AppSetId class not found: %s", e.getMessage()), Log.DEBUG);
            SdkSettings.appSetId = "";
            new Thread(new AppSetIdTask(onComplete)).start();
        }
    }
}
