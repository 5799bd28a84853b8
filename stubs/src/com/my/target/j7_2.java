// Stand-in for a myTarget SDK internal click handler (the SDK is not served here); no ad ever
// loads, so a click on its view does nothing.
package com.my.target;

import android.view.View;

public class j7_2 {
    public static void a(j7_2 owner, View view) {
    }
}
