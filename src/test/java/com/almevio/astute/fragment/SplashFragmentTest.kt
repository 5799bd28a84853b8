/*
 * Drives the splash screen through each way it can end. These are an offline retry, a failed check
 * with its update dialog, and server data that cannot be parsed. They also cover routing to
 * billing or home depending on the offer and on a purchase, and the ad chain for an ad-free user.
 * splash() reaches into the live SplashFragment for its binding, onReadyCallback and dataLoaded.
 * waitForLeavingSplash requires both that the destination changed and that the splash was popped.
 */
package com.almevio.astute.fragment

import ad.AdHolder
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.AppRun
import app.reportPurchase
import app.subscription
import com.android.billingclient.api.Purchase
import net.dotusu.pohe.parkour.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun AppRun.splash() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.primaryNavigationFragment as SplashFragment

    private fun AppRun.waitForLeavingSplash() {
        waitFor { destination != R.id.splashFragment }
        // getBackStackEntry throws IllegalArgumentException when the destination is not on the
        // back stack, so back cannot return to the splash.
        assertThrows(IllegalArgumentException::class.java) { navController.getBackStackEntry(R.id.splashFragment) }
    }

    @Test
    fun offlineShowsRetryThenOnlineRetryGoesHome() = AppRun().use { app ->
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // Saved before going offline so the same network can be restored for the retry.
        val network = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // A null active network is what the app treats as offline here.
        connectivity.setActiveNetworkInfo(null)
        app.start()
        val binding = app.splash().binding

        assertEquals(context.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(binding.update.isVisible)
        // While offline, the retry button is shown and the progress indicator hidden.
        assertFalse(binding.progressing.isVisible)

        connectivity.setActiveNetworkInfo(network)
        // The retry button starts the load again, now with the network back.
        binding.update.performClick()
        // Without a product on offer an unpaid user goes home.
        app.waitForLeavingSplash()
        assertEquals(R.id.navigation_home, app.destination)
    }

    @Test
    fun failedCheckShowsTheUpdateDialogWhoseOkOpensItsUrl() = AppRun("""{"status": false, "url": "https://example.com/update"}""").use { app ->
        app.start()
        app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog

        assertTrue(context.getString(R.string.update_app) in app.visibleTexts(dialog.window!!.decorView))
        // The dialog's positive button starts an ACTION_VIEW intent for the url from the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.idle()
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://example.com/update"), intent.data)
        app.idle(2000)
        // Two seconds later the app is still on the splash, so a failed check does not move on.
        assertEquals(R.id.splashFragment, app.destination)
    }

    @Test
    fun serverErrorShowsTheErrorSnackbarAndRetry() = AppRun().use { app ->
        app.data.writeText("not json")
        app.start()
        val error = context.getString(R.string.error_serialize)
        app.waitFor { error in app.visibleTexts() }

        assertTrue(app.splash().binding.update.isVisible)
        // The error leaves the retry button visible and keeps the user on the splash.
        assertEquals(R.id.splashFragment, app.destination)
    }

    @Test
    fun unpaidUserWithAProductOnOfferGoesToBilling() = AppRun(null, subscription("P3D" to "Free", "P1M" to "$4.99")).use { app ->
        app.start()
        app.waitForLeavingSplash()

        assertEquals(R.id.billingFragment, app.destination)
        // type true marks billing opened from the splash; the billing test shows that close then
        // leads home.
        assertTrue(app.navController.currentBackStackEntry!!.arguments!!.getBoolean("type"))
    }

    @Test
    fun subscriberGoesHomeEvenWithAProductOnOffer() = AppRun(null, subscription("P3D" to "Free", "P1M" to "$4.99")).use { app ->
        app.start()
        // The purchase is reported before the splash decides, and it wins over the product on
        // offer.
        reportPurchase(Purchase.PurchaseState.PURCHASED)
        app.waitForLeavingSplash()

        assertEquals(R.id.navigation_home, app.destination)
    }

    private class UnshownAd<C> : AdHolder.FullScreenAd<C> {
        override fun setFullScreenContentCallback(callback: C) {}
        /**
         * Any call to show fails the test, so a shown ad is caught; the callback setter ignores
         * its argument.
         */
        override fun show(activity: Activity) = fail("an ad-free user is shown no ad")
    }

    @Test
    fun anAdFreeUserSkipsTheReadyAdsAndTheAdChainRunsToItsEnd() = AppRun().use { app ->
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.start()
        val splash = app.splash()
        // Set after start, so the splash's own ad loading cannot replace these ads before the
        // chain runs.
        AdHolder.adFree = true
        AdHolder.admobFullscreenAd = UnshownAd()
        AdHolder.admobInterstitial = UnshownAd()

        // Offline the splash never gets ready, so each step of the chain stores the next one.
        repeat(3) { splash.onReadyCallback() }
        // Three calls reach the end of the chain without any show, after which the splash reports
        // its data loaded.
        assertTrue(splash.dataLoaded.value)
    }
}
