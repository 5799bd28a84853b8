package app.ui.click

import androidx.lifecycle.a0_2
import androidx.navigation.o_2
import b1.b0_2
import b1.w_2
import app.billing.BillingManager
import app.billing.BillingStatus
import com.almevio.astute.fragment.SplashFragment
import kotlinx.coroutines.flow.FlowCollector
import net.dotusu.pohe.parkour.app.R

internal class ObserveBillingStateCoroutine(private val fragment: SplashFragment) {
    internal suspend operator fun invoke() {
        // Collection of the billing state runs inside the block passed to a0_2.a with this
        // fragment.
        a0_2.a(fragment) {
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
                if (value.ordinal == 0) {
                    return
                }
                // The flag is set before navigating. Any later status, even a different one,
                // returns here, so navigation from the splash happens at most once.
                if (fragment.initialized) {
                    return
                }
                fragment.initialized = true
                val view = fragment.binding!!.root
                val purchaseState = BillingManager.purchaseState
                // Billing opens only when the state is NOT or LOADING_ERROR and a product is
                // selected. Every other state, including YES, goes home.
                val shouldGoBilling = (purchaseState.value == BillingStatus.NOT
                    || purchaseState.value == BillingStatus.LOADING_ERROR)
                    && BillingManager.selectedProduct != null
                if (shouldGoBilling) {
                    // Both branches build identical options naming R.id.splashFragment. Only the
                    // action differs.
                    val navOptions = o_2(
                        false, false, R.id.splashFragment, true, false, -1, -1, -1, -1
                    )
                    val action =
                        SplashToBillingAction(true) as w_2
                    b0_2.a(view)
                        .l(action.b(), action.a(), navOptions)
                } else {
                    val navOptions = o_2(
                        false, false, R.id.splashFragment, true, false, -1, -1, -1, -1
                    )
                    val action =
                        b1.a_2(R.id.action_splashFragment_to_navigation_home) as w_2
                    b0_2.a(view)
                        .l(action.b(), action.a(), navOptions)
                }
            }
        }
    }
}
