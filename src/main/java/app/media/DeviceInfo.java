package app.media;

import android.os.Build;

/**
 * Facts about the device the code runs on.
 */
public final class DeviceInfo {

  public static final int apiLevel = Build.VERSION.SDK_INT;
}
