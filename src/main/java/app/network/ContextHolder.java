package app.network;

import android.content.Context;

public final class ContextHolder {

    /** Stores the context where the SDK's tasks read it. */
    public static void setContext(Context context) {
        SdkSettings.context = context;
    }
}
