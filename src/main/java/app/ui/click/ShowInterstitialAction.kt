/*
 * Shows yandexInterstitial with a SplashNoopCallback attached through AdEventListener only when
 * ads are not disabled and the ad exists and is loaded. In every other case it calls markLoaded on
 * the callback directly.
 */
package app.ui.click

import ad.AdEventListener
import ad.AdHolder
import com.almevio.astute.fragment.SplashFragment

internal class ShowInterstitialAction(private val fragment: SplashFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        val callback = SplashNoopCallback(fragment)

        // When adFree is set no ad is shown and the callback is only marked loaded.
        if (!AdHolder.adFree) {
            if (AdHolder.yandexInterstitial != null && AdHolder.yandexInterstitial!!.isLoaded) {
                AdHolder.yandexInterstitial!!.setInterstitialAdEventListener(AdEventListener(activity, callback))
                AdHolder.yandexInterstitial!!.show()
            } else {
                callback.markLoaded()
            }
        } else {
            callback.markLoaded()
        }
    }
}
