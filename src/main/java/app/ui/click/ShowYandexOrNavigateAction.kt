package app.ui.click

import ad.AdFullScreenCallback
import ad.AdHolder
import com.almevio.astute.fragment.SplashFragment

internal class ShowYandexOrNavigateAction(private val fragment: SplashFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        val callback = SplashRetryCallback(fragment)

        // When an ad is ready, the callback is attached and the ad shown; adFree skips the ad and,
        // as without an ad, the callback runs directly.
        if (AdHolder.isAdReady()) {
            AdHolder.admobFullscreenAd!!.setFullScreenContentCallback(AdFullScreenCallback(activity, callback))
            if (!AdHolder.adFree) {
                AdHolder.admobFullscreenAd!!.show(activity)
            } else {
                callback.runWhenReady()
            }
        } else {
            callback.runWhenReady()
        }
    }
}
