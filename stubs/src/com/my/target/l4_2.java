// Stand-in for a myTarget SDK internal click handler (the SDK is not served here); no ad ever
// loads, so a click on its view or on one of its banners does nothing.
package com.my.target;

import android.view.View;

public class l4_2 {
    public static void a(l4_2 owner, View view) {
    }

    public static void b(l4_2 owner, e2_2 banner, View view) {
    }
}
