// Stand-in for Yandex Mobile Ads' ad request error (the SDK is not served here).
package com.yandex.mobile.ads.common;

public final class AdRequestError {
}
