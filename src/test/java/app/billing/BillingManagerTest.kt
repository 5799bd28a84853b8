package app.billing

import android.app.Activity
import app.AppRun
import app.reportPurchase
import app.subscription
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    @Test
    fun connectsQueriesThenFollowsPurchaseUpdates() = AppRun(null, subscription("P3D" to "Free", "P1M" to "$4.99")).use { app ->
        // Any activity of the app connects the billing client (RobloxApplication registers the callbacks).
        Robolectric.buildActivity(Activity::class.java).create()
        // Idling the main looper lets the connection and product query finish before any state is
        // read.
        app.idle()

        assertEquals(BillingStatus.NOT, BillingManager.purchaseState.value)
        val product = BillingManager.selectedProduct!!
        assertEquals("subwithoutads", product.productId)
        // The offer keeps its phases in the order given: P3D, then P1M.
        assertEquals(listOf("P3D", "P1M"), product.offers!!.single().phases.phases.map { it.billingPeriod })
        assertEquals("offer-token", product.offers!!.single().offerToken)
        assertEquals("subwithoutads", BillingManager.productCache[product]!!.productId)

        // A cancelled flow changes nothing; a pending purchase is not a subscription.
        reportPurchase(Purchase.PurchaseState.PURCHASED, BillingClient.BillingResponseCode.USER_CANCELED)
        app.idle()
        assertEquals(BillingStatus.NOT, BillingManager.purchaseState.value)
        reportPurchase(Purchase.PurchaseState.PENDING)
        app.idle()
        assertEquals(BillingStatus.NOT, BillingManager.purchaseState.value)

        reportPurchase(Purchase.PurchaseState.PURCHASED)
        app.idle()
        // An OK result with a PURCHASED purchase moves the state to YES.
        assertEquals(BillingStatus.YES, BillingManager.purchaseState.value)

        // Another activity refreshes instead of reconnecting; a known subscriber keeps YES.
        Robolectric.buildActivity(Activity::class.java).create()
        app.idle()
        // If the second activity had reconnected and reset the state to NOT, this assertion would
        // fail.
        assertEquals(BillingStatus.YES, BillingManager.purchaseState.value)
    }
}
