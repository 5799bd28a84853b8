package app.version;

/**
 * Version of this SDK build.
 */
public final class VersionInfo {
    public static final int versionCode = 1;
}
