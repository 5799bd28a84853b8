package app.model;

import java.util.concurrent.CountDownLatch;

/**
 * The advertising id for threads that wait for it: ready opens once the fields are set.
 */
public final class AdvertisingIdHolder {
    public static String advertisingId;
    public static boolean adTrackingLimited;
    public static final CountDownLatch ready = new CountDownLatch(1);
}
