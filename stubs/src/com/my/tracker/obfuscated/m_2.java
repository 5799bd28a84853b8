// Stand-in for a myTracker SDK internal and its nested event type (the SDK is not served here).
// Nothing is tracked, so the deferred call g does nothing.
package com.my.tracker.obfuscated;

public final class m_2 {
    public static final class b_2 {
    }

    public static void g(m_2 target, b_2 event) {
    }
}
