// Stand-in for a myTarget SDK internal click handler (the SDK is not served here); no ad ever
// loads, so a click on one of its links does nothing.
package com.my.target;

import android.view.View;

public class n0_2 {
    public static void c(n0_2 owner, j2_2 link, View view) {
    }
}
