package app.model;

/**
 * Information about the app that the tracker sends with its events.
 */
public final class AppInfo {

    public static final class Builder {
        public String advertisingId;
        public boolean adTrackingLimited;
        public long totalSessionTime;
    }
}
