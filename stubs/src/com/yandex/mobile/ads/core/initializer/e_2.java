// Stand-in for a Yandex Mobile Ads initializer internal and its nested listener type (the SDK is
// not served here). No ad service starts, so the deferred call d does nothing.
package com.yandex.mobile.ads.core.initializer;

public final class e_2 {
    public static final class b_2 {
    }

    public static void d(e_2 target, b_2 listener) {
    }
}
