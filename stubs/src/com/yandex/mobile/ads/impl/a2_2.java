// Stand-in for a Yandex Mobile Ads internal type (the SDK is not served here).
package com.yandex.mobile.ads.impl;

public final class a2_2 {
}
