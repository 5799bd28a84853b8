/*
 * Tracks whether the user holds an active subscription and loads the details of the subscription
 * products listed in subscriptionIds. BillingCallbacks receives activity creation, connection,
 * purchase and product detail callbacks. The first created activity builds the client and
 * connects, and a finished setup runs refreshPurchases. That call queries owned subscriptions and,
 * once, product details, and both answers come back to BillingCallbacks. The callbacks post a
 * BillingStatus to purchaseState and cache a summary of the first returned product, and a purchase
 * whose acknowledgement fails is kept in lastPurchase and retried on the next refresh.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

object BillingManager {
    val subscriptionIds = listOf("subwithoutads")
    /**
     * Set by onBillingSetupFinished and cleared on disconnect; onActivityCreated uses it to choose
     * between starting a connection and just refreshing.
     */
    private var connected = false
    /**
     * Starts as NOT_CHECKED, which makes refreshPurchases query owned subscriptions; postValue
     * lets the callbacks update it from any thread.
     */
    val purchaseState = MutableLiveData(BillingStatus.NOT_CHECKED)
    /**
     * Keeps the product details request from being sent twice; it is set before the request and
     * then replaced by whether the response code was OK, so a failed response lets a later refresh
     * ask again.
     */
    private var productsLoaded = false
    var lastPurchase: Purchase? = null
        private set
    var billingClient: BillingClient? = null
        private set
    val productCache = LinkedHashMap<ProductSummary, ProductDetails>()
    var selectedProduct: ProductSummary? = null
        private set
    /**
     * One SUBS entry per id in subscriptionIds, built once and reused by every product details
     * request.
     */
    private val productQueries = subscriptionIds.map {
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId(it)
            .build()
    }

    internal object BillingCallbacks : Application.ActivityLifecycleCallbacks,
        BillingClientStateListener,
        PurchasesUpdatedListener,
        ProductDetailsResponseListener,
        PurchasesResponseListener
    {
        // Reports YES at once, before any acknowledgement has finished.
        private fun handlePurchase(purchase: Purchase) {
            purchaseState.postValue(BillingStatus.YES)
            if (!purchase.isAcknowledged)
                acknowledgePurchase(purchase)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // The client is built only once, from the first created activity, with these callbacks
            // as its purchase listener; later activities reuse it.
            billingClient = billingClient ?: BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build()
            val bc = billingClient ?: return
            // The connection result arrives in onBillingSetupFinished, which refreshes; once
            // connected, each new activity only refreshes.
            if (!connected)
                bc.startConnection(this)
            else
                refreshPurchases()
        }

        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) = Unit
        override fun onActivityResumed(p0: Activity) = Unit
        override fun onActivityPaused(p0: Activity) = Unit
        override fun onActivityStopped(p0: Activity) = Unit
        // Clearing connected makes the next created activity start a new connection.
        override fun onBillingServiceDisconnected() {
            purchaseState.postValue(BillingStatus.LOADING_ERROR)
            connected = false
        }
        override fun onActivityStarted(p0: Activity) = Unit
        override fun onActivityDestroyed(p0: Activity) = Unit
        override fun onBillingSetupFinished(br: BillingResult) {
            connected = true
            refreshPurchases()
        }

        override fun onProductDetailsResponse(
            br: BillingResult,
            details: List<ProductDetails>
        ) {
            // Only the first returned product is summarized and selected.
            productsLoaded = br.responseCode == BillingClient.BillingResponseCode.OK
            details.firstOrNull()?.also {
                // A null subscriptionOfferDetails leaves offers null, which buildProductInfo
                // treats as nothing to show.
                val offers = it.subscriptionOfferDetails?.map {
                    val pricingPhaseList = ProductSummary.PricingPhaseList(
                        it.pricingPhases.pricingPhaseList.map {
                            ProductSummary.PricingPhase(
                                it.billingPeriod,
                                it.formattedPrice,
                                it.priceCurrencyCode
                            )
                        }
                    )
                    ProductSummary.OfferDetails(
                        it.basePlanId,
                        it.offerToken,
                        pricingPhaseList
                    )
                }
                val summary = ProductSummary(
                    it.name,
                    offers,
                    it.productId,
                    it.productType,
                    it.title
                )

                // Once selectedProduct is set, refreshPurchases skips its queries unless the
                // status is back to NOT_CHECKED.
                productCache[summary] = it
                selectedProduct = summary
            }
        }

        override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
            // Non-OK results leave the status unchanged; an OK result with no PURCHASED entry,
            // such as only a pending one, posts NOT.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                val purchase = list?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (purchase == null)
                    purchaseState.postValue(BillingStatus.NOT)
                else
                    handlePurchase(purchase)
            }
        }

        override fun onQueryPurchasesResponse(result: BillingResult, list: MutableList<Purchase>) {
            // A list with no PURCHASED entry, including an empty one, posts NOT.
            val purchase = list.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if (purchase == null)
                purchaseState.postValue(BillingStatus.NOT)
            else
                handlePurchase(purchase)
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The acknowledgement completes asynchronously, so lastPurchase changes only when this
        // callback runs.
        billingClient?.acknowledgePurchase(params) { result ->
            // Keep an unacknowledged purchase so the next refresh tries again
            lastPurchase = if (result.responseCode == BillingClient.BillingResponseCode.OK) null else purchase
        }
    }

    fun refreshPurchases() {
        // A purchase whose acknowledgement failed earlier is retried first on every refresh.
        lastPurchase?.also { acknowledgePurchase(it) }
        // Queries run only while the status is NOT_CHECKED or no product is selected; once a
        // product is selected and a status is known, a refresh only retries acknowledgement.
        if (purchaseState.value == BillingStatus.NOT_CHECKED || selectedProduct == null) {
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                BillingCallbacks
            )
            if (!productsLoaded && selectedProduct == null) {
                // Set before the request so that refreshes made while the answer is pending do not
                // send a second one.
                productsLoaded = true
                billingClient?.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(productQueries)
                        .build(),
                    BillingCallbacks
                )
            }
        }
    }

}
