// Stand-in for the Vungle SDK's logging and JSON utility class (the SDK is not served here): a
// debug flag, logging through android.util.Log, and JSON text parsed with Gson.
package com.vungle.warren.utility;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class e_2 {
  private static final String TAG = "Vungle";

  /** Debug mode: adds the debug parameter to requests. */
  public static boolean d_3;

  public static void l(Throwable error) {
    Log.e(TAG, error.getMessage(), error);
  }

  public static void o(String message) {
    Log.d(TAG, message);
  }

  public static JsonElement Z(String json) {
    return JsonParser.parseString(json);
  }
}
