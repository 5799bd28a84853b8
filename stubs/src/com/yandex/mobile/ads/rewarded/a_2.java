// Stand-in for a Yandex Mobile Ads rewarded-ad internal (the SDK is not served here). No rewarded
// ad ever loads, so the deferred failure report d does nothing.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public final class a_2 {
    public static void d(a_2 target, AdRequestError error) {
    }
}
