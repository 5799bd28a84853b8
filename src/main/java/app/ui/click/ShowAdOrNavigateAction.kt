package app.ui.click

import ad.AdHolder
import ad.AdLoadCallback
import com.almevio.astute.fragment.SplashFragment

internal class ShowAdOrNavigateAction(private val fragment: SplashFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        val callback = SplashStartCallback(fragment)

        // The callback is attached before showing. When adFree is set, the ad is not shown and the
        // callback runs directly.
        AdHolder.admobInterstitial?.let { ad ->
            ad.setFullScreenContentCallback(AdLoadCallback(activity, callback))
            if (!AdHolder.adFree) {
                AdHolder.admobInterstitial!!.show(activity)
            } else {
                callback.runWhenReady()
            }
        } ?: run {
            if (AdHolder.admobInterstitial == null && !AdHolder.loadRequested) {
                AdHolder.loadRequested = true
            }
            // No ad network answers a load request in this build, so without an ad the chain goes
            // straight on.
            callback.runWhenReady()
        }
    }
}
