package network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.network.SdkSettings;

/**
 * What load found out about the advertising id: the Play services versions on the device and in
 * the app, and the id itself.
 */
public class AdvertisingIdState {
    public int deviceServicesVersion;
    public int packagedServicesVersion;
    public boolean adIdAvailable;
    public boolean adTrackingEnabled;
    public String advertisingId;

    /**
     * Reads the state through SdkSettings.context. No Play services advertising-id client is
     * bundled, so the id is the device's legacy id (Settings.Secure.ANDROID_ID), which is used
     * only when playServicesOnly is false.
     */
    public void load(boolean playServicesOnly) throws PackageManager.NameNotFoundException {
        Context context = SdkSettings.context;
        PackageManager packageManager = context.getPackageManager();
        try {
            deviceServicesVersion = packageManager.getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            deviceServicesVersion = 0;
        }
        ApplicationInfo app = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        packagedServicesVersion = app.metaData != null ? app.metaData.getInt("com.google.android.gms.version") : 0;
        if (!playServicesOnly) {
            advertisingId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            adTrackingEnabled = true;
            adIdAvailable = advertisingId != null;
        }
    }

    public boolean isPlayServicesAvailable() {
        return deviceServicesVersion > 0;
    }

    public boolean isPlayServicesConfigured() {
        return packagedServicesVersion > 0;
    }
}
