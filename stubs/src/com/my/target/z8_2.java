// Stand-in for a myTarget SDK internal (the SDK is not served here). No ad ever loads, so the
// deferred call it runs on a context does nothing.
package com.my.target;

import android.content.Context;

public final class z8_2 {
    public static void a(z8_2 target, Context context) {
    }
}
