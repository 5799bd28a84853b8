// Stand-in for a myTracker SDK internal (the SDK is not served here). Nothing is tracked, so the
// deferred call that hands it a list does nothing.
package com.my.tracker.obfuscated;

import java.util.List;

public final class j0_2 {
    public static void a(j0_2 target, List<?> items) {
    }
}
