/*
 * Dispatches a view click to one of three behaviours chosen by an integer action code. The two
 * untyped arguments are cast to whatever that branch expects. Code 0 passes a Data entry to the
 * FavoriteAdapter's listener. Code 1 runs a BillingClickAction for a DetailsFragment unless the
 * purchase state is YES, and any other code hands the click to l4_2.b. A caller must pair each
 * code with matching argument types, or the cast throws ClassCastException when the view is
 * clicked.
 */
package app.list

import android.view.View
import com.almevio.astute.data.content.Data
import com.almevio.astute.fragment.DetailsFragment
import com.almevio.astute.fragment.DetailsFragment.BillingClickAction
import app.billing.BillingManager
import app.billing.BillingStatus
import com.my.target.e2_2
import com.my.target.l4_2

class ActionClickListener : View.OnClickListener {
    private val action: Int
    private val arg: Any
    private val arg2: Any

    constructor(action: Int, arg: Any, arg2: Any) {
        this.action = action
        this.arg = arg
        this.arg2 = arg2
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val favoriteAdapter = arg as FavoriteAdapter
                val data = arg2 as Data
                favoriteAdapter.listener.onDataSelected(data)
            }

            1 -> {
                val detailsFragment = arg as DetailsFragment
                val view = arg2 as View

                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a click after detach fails here, before the billing state is checked.
                detailsFragment.requireActivity()

                val clickAction = BillingClickAction(
                    detailsFragment,
                    view
                )

                // Premium users skip the action
                BillingManager.purchaseState.value.let { status ->
                    if (status == BillingStatus.YES) {
                        return
                    }

                    clickAction.invoke()
                }
            }

            else -> {
                val adTracker = arg as l4_2
                val ad = arg2 as e2_2
                l4_2.b(
                    adTracker,
                    ad,
                    v
                )
            }
        }
    }
}
