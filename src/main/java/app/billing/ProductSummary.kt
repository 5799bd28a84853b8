/*
 * Holds the parts of a subscription's product details that the UI needs and turns them into
 * display text. buildProductInfo reads the first offer's first two pricing phases and returns an
 * optional trial length, the price, the billing period and the offer token. It returns null when
 * any required piece is missing. formatPeriod turns period codes into localized plural strings.
 */
package app.billing

import android.content.Context
import net.dotusu.pohe.parkour.app.R

class ProductSummary(
    val name: String,
    val offers: List<OfferDetails>?,
    val productId: String,
    val productType: String,
    val title: String
) {
    /**
     * For phases "P1W" at "Free" then "P1M" at "$4.99", trial is the weeks plural for 1, period is
     * the month plural for 1 and cost is "$4.99"; without a free first phase, that phase supplies
     * both the period and the cost.
     */
    fun buildProductInfo(context: Context): ProductInfo? {
        val offerList = offers ?: return null
        val phase = offerList.getOrNull(0)?.phases?.phases?.getOrNull(0)
        val afterTrial = offerList.getOrNull(0)?.phases?.phases?.getOrNull(1)
        // A free first phase is a trial; the paid period and price then come from the next phase
        val trial = if (phase?.formattedPrice == "Free") formatPeriod(context, phase.billingPeriod) else null
        val period = formatPeriod(context, if (trial == null) phase?.billingPeriod else afterTrial?.billingPeriod) ?: return null
        val cost = (if (trial == null) phase?.formattedPrice else afterTrial?.formattedPrice) ?: return null
        val token = offerList.firstOrNull()?.offerToken ?: return null
        return ProductInfo(trial, cost, period, token)
    }

    // Turns an ISO 8601 period such as "P3D" into a localized text like "3 days"
    private fun formatPeriod(context: Context, period: String?) =
        period?.let {
            // For "P12M" the substring runs from 1 to 3 and gives 12; a middle part that is not a
            // number gives 0. The last letter picks the plural: D for days, W for weeks and any
            // other letter for month.
            it.substring(1, it.lastIndex).toIntOrNull() ?: 0
        }?.let { value ->
            period?.lastOrNull()?.let { timeUnit ->
                context.resources.getQuantityString(
                    when (timeUnit) {
                        'D' -> R.plurals.days
                        'W' -> R.plurals.weeks
                        else -> R.plurals.month
                    },
                    value,
                    value
                )
            }
        }

    data class ProductInfo(val trial: String?, val cost: String, val period: String, val offerToken: String)

    class OfferDetails(
        basePlanId: String,
        val offerToken: String,
        val phases: PricingPhaseList,
    )

    class PricingPhaseList(
        val phases: List<PricingPhase>,
    )

    class PricingPhase(
        val billingPeriod: String,

        val formattedPrice: String,
        priceCurrencyCode: String,
    )
}
