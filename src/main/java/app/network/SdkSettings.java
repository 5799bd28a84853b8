package app.network;

import android.content.Context;

import network.AdvertisingIdState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's process-wide settings: the connect key and options, the ids it sends, the host it
 * sends them to and the HTTP client it uses.
 */
public final class SdkSettings {
    /** Base URL of the SDK's server, ending in "/"; requests append their path. */
    public static volatile String hostUrl;
    public static Context context;
    public static String sdkKey;
    public static Hashtable connectFlags;

    public static boolean adIdFetched;
    public static AdvertisingIdState adIdState = new AdvertisingIdState();
    public static int deviceServicesVersion;
    public static int packagedServicesVersion;
    public static boolean adTrackingEnabled;
    public static String advertisingId;
    public static String appSetId;

    public static String userId;
    public static boolean userIdRetried;
    public static boolean userIdFailed;

    public static final HttpClient httpClient = new HttpClient();

    public static String getHostUrl() {
        return hostUrl;
    }

    /** The connect option of this name as a string, or null. */
    public static String getConnectFlag(String name) {
        Object value = connectFlags != null ? connectFlags.get(name) : null;
        return value != null ? value.toString() : null;
    }

    public static Map<String, String> getUrlParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("sdk_key", sdkKey);
        params.put("sdk_type", SdkStarter.sdkType);
        params.put("publisher_user_id", userId);
        params.put("advertising_id", advertisingId);
        params.put("app_set_id", appSetId);
        return params;
    }

    /** Sends the user id to the host on a thread of its own. */
    public static void setUserId(String userId) {
        SdkSettings.userId = userId;
        new Thread(new SetUserIdTask()).start();
    }

    public static final class HttpClient {
        /**
         * Requests url + params: a GET, or a POST of body when there is one. Timeout in ms, 0 for
         * none. The response holds the reply's text for status 200, else null.
         */
        public HttpResponse getResponse(String url, String params, int timeout, Map<String, String> headers, String body) {
            HttpResponse result = new HttpResponse();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(params != null ? url + params : url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                    result.response = bytes.toString("UTF-8");
                }
                connection.disconnect();
            } catch (IOException e) {
                TapjoyLog.error("TapjoyURLConnection", "Exception: " + e);
            }
            return result;
        }
    }

    public static final class HttpResponse {
        public String response;
    }
}
