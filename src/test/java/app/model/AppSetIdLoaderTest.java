/*
 * Runs the loader against Robolectric's secure settings and shared preferences. It checks that
 * ANDROID_ID is stored as the advertising id, published in a static holder whose ready count drops
 * to 0, and that adTrackingLimited is written false. While SdkSettings.adIdFetched stays set, a
 * second run changes nothing. After the flag is cleared, a changed id replaces the stored one and
 * clears gcm.onServer.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.network.SdkSettings;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSetIdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void setUp() {
        SdkSettings.context = context;
        SdkSettings.adIdFetched = false;
        SdkSettings.connectFlags = new Hashtable<String, String>();
        SdkSettings.connectFlags.put("TJC_OPTION_ALLOW_LEGACY_ID_FALLBACK", "true");
        SessionManager.instance = new SessionManager(context);
    }

    @Test
    public void theAdvertisingIdIsStoredOnceAndAChangedIdClearsTheFlag() {
        TrackerPreferences preferences = SessionManager.instance.storage.preferences;
        SharedPreferences prefs = preferences.prefs;
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "id-1");
        // Set beforehand so the test can see whether a later run clears it.
        prefs.edit().putBoolean("gcm.onServer", true).apply();

        new AppSetIdLoader(new SdkSettings()).run();

        assertEquals("id-1", preferences.advertisingIdPref.getValue());
        assertEquals("id-1", AdvertisingIdHolder.advertisingId);
        assertEquals(0L, AdvertisingIdHolder.ready.getCount());
        assertFalse(prefs.getBoolean("adTrackingLimited", true));
        assertTrue(prefs.getBoolean("gcm.onServer", false));
        // No AppSet service here: the id is left empty.
        assertEquals("", SdkSettings.appSetId);

        // Fetched once per process: a later change is not seen until the flag is reset.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "id-2");
        new AppSetIdLoader(new SdkSettings()).run();
        assertEquals("id-1", preferences.advertisingIdPref.getValue());
        // The flag survives too, so the skipped run wrote nothing.
        assertTrue(prefs.getBoolean("gcm.onServer", false));

        SdkSettings.adIdFetched = false;
        new AppSetIdLoader(new SdkSettings()).run();
        assertEquals("id-2", preferences.advertisingIdPref.getValue());
        // A changed id clears the flag, whereas the first store, made over no previous id, left it
        // true.
        assertFalse(prefs.getBoolean("gcm.onServer", true));
    }
}
