/*
 * Drives the billing screen through the real activity while the stub billing client offers a
 * subscription, checking its texts, its buy and close buttons and the case with nothing on offer.
 * A buy launches a flow that the stub answers as cancelled, so only a later reported purchase
 * moves the user on from billing.
 */
package com.almevio.astute.fragment

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.AppRun
import app.billing.BillingManager
import app.billing.BillingStatus
import app.reportPurchase
import app.subscription
import com.android.billingclient.api.Purchase
import net.dotusu.pohe.parkour.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    // The splash sends an unpaid user with a product on offer to billing (type true).
    private fun AppRun.openBilling() {
        start()
        waitFor { destination == R.id.billingFragment }
    }

    private fun AppRun.text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun AppRun.assertBillingGone() {
        // getBackStackEntry throws IllegalArgumentException when no entry for that destination is
        // on the back stack, so this passes only once billing has been popped.
        assertThrows(IllegalArgumentException::class.java) { navController.getBackStackEntry(R.id.billingFragment) }
    }

    @Test
    fun trialOfferTextsThenBuyStaysUnpaidUntilAPurchaseMovesOnHome() =
        AppRun(null, subscription("P3D" to "Free", "P1M" to "$4.99")).use { app ->
            app.openBilling()

            assertEquals(context.getString(R.string.try_free), app.text(R.id.tryFree))
            // The P3D free phase shows as 3 days, and the P1M phase shows as $4.99 for 1 month.
            assertEquals(context.getString(R.string.disclaimer_trial, "3 days", "$4.99", "1 month"), app.text(R.id.disclaimer))

            app.activity.findViewById<TextView>(R.id.tryFree).performClick()
            app.idle(500)
            // The stub BillingClient logs the product id and offer token it was launched with, so
            // this proves the flow got subwithoutads with offer-token.
            assertTrue(ShadowLog.getLogsForTag("BillingClient").any { "launchBillingFlow subwithoutads offer offer-token" in it.msg })
            // The stub answers each flow as cancelled by the user, so the state stays NOT and the
            // screen does not move.
            assertEquals(BillingStatus.NOT, BillingManager.purchaseState.value)
            assertEquals(R.id.billingFragment, app.destination)

            reportPurchase(Purchase.PurchaseState.PURCHASED)
            app.idle(500)
            assertEquals(R.id.navigation_home, app.destination)
            app.assertBillingGone()
        }

    @Test
    fun offerWithoutTrialTextsThenCloseGoesHomeOrBack() =
        AppRun(null, subscription("P1W" to "$1.99")).use { app ->
            app.openBilling()

            assertEquals(context.getString(R.string.try_no_free), app.text(R.id.tryFree))
            // With a single P1W phase at $1.99, the plain disclaimer reads $1.99 for 1 week, and
            // the button gets the no-trial text.
            assertEquals(context.getString(R.string.disclaimer, "$1.99", "1 week"), app.text(R.id.disclaimer))

            // type true: on to home, billing popped
            app.activity.findViewById<View>(R.id.closeBilling).performClick()
            app.idle(500)
            assertEquals(R.id.navigation_home, app.destination)
            app.assertBillingGone()

            // type false (as from the details screen): back where it came from
            app.navController.navigate(R.id.billingFragment, bundleOf("type" to false))
            app.idle(500)
            app.activity.findViewById<View>(R.id.closeBilling).performClick()
            app.idle(500)
            assertEquals(R.id.navigation_home, app.destination)
            app.assertBillingGone()
        }

    @Test
    fun noProductOnOfferShowsTheNoSubSnackbar() = AppRun().use { app ->
        app.start()
        app.waitFor { app.destination == R.id.navigation_home }

        // No subscription is passed, so nothing is on offer and the splash led home; billing is
        // opened by hand here.
        app.navController.navigate(R.id.billingFragment, bundleOf("type" to false))
        app.waitFor { context.getString(R.string.no_sub) in app.visibleTexts() }
        assertEquals(R.id.billingFragment, app.destination)
    }
}
