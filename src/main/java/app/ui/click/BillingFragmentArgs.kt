/*
 * Holds the billing screen's navigation argument read from a Bundle. A missing "type" key gives
 * false, the same as the constructor default.
 */
package app.ui.click

import android.os.Bundle
import androidx.navigation.NavArgs

// --- Navigation Args ---
data class BillingFragmentArgs(
    val type: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillingFragmentArgs {
            bundle.classLoader = BillingFragmentArgs::class.java.classLoader
            val type = if (bundle.containsKey("type")) {
                bundle.getBoolean("type")
            } else false
            return BillingFragmentArgs(type)
        }
    }
}
