package app.network;

/**
 * Lists the permission and activity class names used in the manifest.
 */
public final class ManifestConstants {

	public static final String[] permissions = {
		"android.permission.INTERNET",
		"android.permission.ACCESS_NETWORK_STATE"
	};
	
	/**
	 * Activity names are fully qualified class names.
	 */
	public static final String[] activities = {
		"com.tapjoy.TJAdUnitActivity",
		"com.tapjoy.TJContentActivity"
	};
	
}
