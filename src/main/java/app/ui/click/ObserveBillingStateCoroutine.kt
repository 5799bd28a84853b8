/*
 * Makes the splash screen's one-time navigation decision from billing state. The outer invoke
 * suspends inside whenStarted, and the inner one collects billingTypeState. The collector acts on
 * the first status other than NOT_CHECKED and uses the fragment's navigated flag so that later
 * emissions do nothing. It goes to billing with type true when the purchase state is NOT or
 * LOADING_ERROR and a product is selected, and to home otherwise.
 */
package app.ui.click

import androidx.lifecycle.whenStarted
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.billing.BillingManager
import app.billing.BillingStatus
import com.almevio.astute.fragment.SplashFragment
import kotlinx.coroutines.flow.FlowCollector
import net.dotusu.pohe.parkour.app.R

internal class ObserveBillingStateCoroutine(private val fragment: SplashFragment) {
    internal suspend operator fun invoke() {
        // Collection of the billing state runs only while this fragment is at least STARTED.
        fragment.whenStarted {
            ObserveBillingStateInnerCoroutine(fragment).invoke()
        }
    }


    internal class ObserveBillingStateInnerCoroutine(private val fragment: SplashFragment) {
        internal suspend operator fun invoke() {
            fragment.billingTypeState.collect(ObserveBillingStateCollector(fragment))
        }


        internal class ObserveBillingStateCollector(private val fragment: SplashFragment) :
            FlowCollector<BillingStatus> {
            override suspend fun emit(value: BillingStatus) {
                // the first status is ignored
                if (value == BillingStatus.NOT_CHECKED) {
                    return
                }
                if (fragment.navigated) {
                    return
                }
                // The flag is set before navigating and lives on the fragment, so any later
                // emission, even from another collector on the same fragment, returns early above.
                fragment.navigated = true
                val view = fragment.binding!!.root
                val purchaseState = BillingManager.purchaseState
                // For example, LOADING_ERROR with a selected product goes to billing, while NOT
                // with selectedProduct null goes home.
                val shouldGoBilling = (purchaseState.value == BillingStatus.NOT
                    || purchaseState.value == BillingStatus.LOADING_ERROR)
                    && BillingManager.selectedProduct != null
                if (shouldGoBilling) {
                    // Both branches pop up to splashFragment inclusively, so Back from the next
                    // screen never returns to the splash.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.splashFragment, true)
                        .build()
                    val action =
                        SplashToBillingAction(true)
                    Navigation.findNavController(view)
                        .navigate(action.actionId, action.arguments, navOptions)
                } else {
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.splashFragment, true)
                        .build()
                    val action =
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_navigation_home)
                    Navigation.findNavController(view)
                        .navigate(action.actionId, action.arguments, navOptions)
                }
            }
        }
    }
}
