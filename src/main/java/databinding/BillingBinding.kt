package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView

/**
 * The views of billing_fragment that BillingFragment binds by hand.
 */
class BillingBinding(
    val root: NestedScrollView,
    val closeBilling: ImageView,
    val disclaimer: TextView,
    val tryFree: AppCompatButton
)
