/*
 * Routes a click first by Action, which takes precedence, and otherwise by the integer kind.
 * Navigate goes to ActionClickListener kind 0 and BoughtStatusClick goes to ButtonClickListener
 * kind 0. With a null action, kind 0 continues from the billing screen. Kind 1 runs the favorite
 * toggle on a DetailsFragment only when the purchase state is not YES, kind 2 marks the rating
 * dialog dismissed and closes it, and other kinds go to l4_2.a.
 */
package app.ui.click

import android.view.View
import app.billing.BillingManager
import app.billing.BillingStatus
import com.my.target.l4_2
import app.rating.RatingDialogFragment

// --- onClickListeners ---
class ClickHandler(private val target: Any, private val kind: Int, private val action: ActionClickListener.Action? = null) : View.OnClickListener {
    /**
     * Passes kind -1, which is never reached, because a non-null action always returns early.
     */
    constructor(target: Any, action: ActionClickListener.Action) : this(target, -1, action)

    override fun onClick(v: View) {
        when (action) {
            ActionClickListener.Action.Navigate -> return ActionClickListener(target, 0).onClick(v)
            ActionClickListener.Action.BoughtStatusClick -> return ButtonClickListener(target, 0).onClick(v)
            null -> {}
        }
        when (kind) {
            0 -> (target as com.almevio.astute.fragment.BillingFragment).navigateAfterBilling()
            1 -> {
                val fragment = target as com.almevio.astute.fragment.DetailsFragment
                fragment.requireActivity()
                val action = com.almevio.astute.fragment.FavoriteToggleAction(fragment)
                if (BillingManager.purchaseState.value != BillingStatus.YES) {
                    action.invoke()
                }
            }
            2 -> {
                // Sets the dismissed flag to true before closing. Kind 2 in ButtonClickListener
                // clears it instead.
                val fragment = target as RatingDialogFragment
                fragment.viewModel.value.setDismissed(true)
                fragment.dismiss()
            }
            else -> l4_2.a(target as l4_2, v)
        }
    }
}
