// Stand-in for a Yandex Mobile Ads native-ad internal (the SDK is not served here). No native ad
// ever loads, so the deferred call b does nothing.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.impl.a2_2;

public final class s_2 {
    public static void b(a2_2 target, s_2 loader) {
    }
}
