// Stand-in for Yandex Mobile Ads' mediation bidder-token listener (the SDK is not served here).
package com.yandex.mobile.ads.mediation.base;

public interface MediatedBidderTokenLoadListener {
}
