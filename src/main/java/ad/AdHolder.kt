package ad

import android.app.Activity

/**
 * The splash's full-screen ads. No ad network is part of this build, so no ad is ever loaded and
 * the three ads stay null.
 */
object AdHolder {
    var admobFullscreenAd: FullScreenAd<AdFullScreenCallback>? = null
    var admobInterstitial: FullScreenAd<AdLoadCallback>? = null
    var yandexInterstitial: YandexInterstitial? = null
    var adFree = false
    var loadRequested = false

    fun isAdReady() = admobFullscreenAd != null

    interface FullScreenAd<C> {
        fun setFullScreenContentCallback(callback: C)
        fun show(activity: Activity)
    }

    interface YandexInterstitial {
        val isLoaded: Boolean
        fun setInterstitialAdEventListener(listener: AdEventListener)
        fun show()
    }
}
