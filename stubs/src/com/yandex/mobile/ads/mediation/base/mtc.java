// Stand-in for Yandex Mobile Ads' myTarget mediation adapter internal (the SDK is not served
// here). No bidder token is ever loaded, so the deferred call c does nothing.
package com.yandex.mobile.ads.mediation.base;

import android.content.Context;

public final class mtc {
    public static void c(Context context, MediatedBidderTokenLoadListener listener) {
    }
}
