/*
 * Handles a click on either an ad row or a purchase offer, chosen by kind. Kind 0 casts its
 * arguments to an adapter, an Item and a view holder, then opens the item's URL. Any other kind
 * looks up cached ProductDetails for a ProductSummary and starts the Play Billing purchase flow
 * for the chosen offer.
 */
package app.list

import android.view.View
import com.android.billingclient.api.BillingFlowParams
import com.almevio.astute.data.ads.Item
import com.almevio.astute.fragment.BillingFragment
import app.billing.BillingManager
import app.billing.ProductSummary

class BillingClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
    private val holder: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val owner = target as AdAdapter
                val item = payload as Item
                val holder = holder as AdAdapter.AdViewHolder
                AdAdapter.openUrl(owner, owner.inflater, item.url, holder.binding.root, owner.context)
            }
            else -> {
                val fragment = target as BillingFragment
                val productInfo = payload as ProductSummary.ProductInfo
                val product = holder as ProductSummary
                val billingManager = BillingManager
                val activity = fragment.requireActivity()
                // productCache is only read here, so a product whose details are not yet cached
                // makes the click do nothing.
                val productDetails = billingManager.productCache[product]
                val offerToken = productInfo.offerToken
                // If either the offer token or the cached details is null, no flow starts and the
                // user gets no message.
                if (offerToken != null) {
                    if (productDetails != null) {

                        val paramsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setOfferToken(offerToken)
                                .setProductDetails(productDetails)
                                .build()
                        )

                        val flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(paramsList)
                            .build()
                        // launchBillingFlow needs the activity to host the purchase screen, and a
                        // null billingClient also ends the click without any feedback.
                        val billingClient = billingManager.billingClient
                        if (billingClient != null) {
                            billingClient.launchBillingFlow(
                                activity,
                                flowParams
                            )
                        }
                    }
                }
            }
        }
    }
}
