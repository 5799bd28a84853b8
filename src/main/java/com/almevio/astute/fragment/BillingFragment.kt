/*
 * Shows a purchase screen for the product held in BillingManager.selectedProduct. onCreateView
 * recolours the status bar, inflates the layout and checks that every required child view exists,
 * keeping four of them in binding. onViewCreated wires the close and purchase buttons, fills the
 * button and disclaimer text from the product's info, and watches purchaseState. Each exit goes
 * through navigateAfterBilling, whose target depends on the type navigation argument. binding is
 * only valid between onCreateView and onDestroyView.
 */
package com.almevio.astute.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.billing.BillingManager
import app.billing.BillingStatus
import databinding.BillingBinding
import app.list.BillingClickListener
import net.dotusu.pohe.parkour.app.R
import app.ui.click.BillingFragmentArgs
import app.ui.click.BillingFragmentBase
import app.rating.SnackbarHelper

class BillingFragment : BillingFragmentBase(R.layout.billing_fragment) {
    private var binding: BillingBinding? = null
    private val navArgs: BillingFragmentArgs by navArgs()
    /**
     * Read from the navigation arguments on first use. When it is true, leaving goes forward to
     * home; when it is false, leaving goes back.
     */
    private val isSubscribed by lazy { navArgs.type }

    fun navigateAfterBilling() {
        if (isSubscribed) {
            // popUpTo with inclusive true also removes billingFragment from the back stack, so
            // pressing Back on home does not reopen this screen.
            Navigation.findNavController(requireView()).navigate(
                R.id.action_billingFragment_to_navigation_home,
                Bundle(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.billingFragment, true).build()
            )
        } else {
            // This returns to whichever destination opened this screen.
            Navigation.findNavController(requireView()).navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity?)!!.supportActionBar?.hide()
        // statusBarColor only shows when the window draws system bar backgrounds and is not
        // translucent, so both flag changes come before the colour is set.
        requireActivity().window.apply {
            @Suppress("DEPRECATION")
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            @Suppress("DEPRECATION")
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            @Suppress("DEPRECATION")
            statusBarColor = ContextCompat.getColor(requireActivity(), R.color.billing_purple)
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.billing_fragment, container, false)
        // Every required child view must be present in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The title, eye, game pad and image views are only checked for presence and are not kept
        // in binding.
        ViewBindings.findChildViewById<View>(view, R.id.billingTitle) as TextView? ?: missingView(R.id.billingTitle)
        val closeBilling = ViewBindings.findChildViewById<View>(view, R.id.closeBilling) as ImageView?
            ?: missingView(R.id.closeBilling)
        val disclaimer = ViewBindings.findChildViewById<View>(view, R.id.disclaimer) as TextView?
            ?: missingView(R.id.disclaimer)
        ViewBindings.findChildViewById<View>(view, R.id.eyeTitle) as TextView? ?: missingView(R.id.eyeTitle)
        ViewBindings.findChildViewById<View>(view, R.id.gamePadTitle) as TextView? ?: missingView(R.id.gamePadTitle)
        ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
            ?: missingView(R.id.image)
        ViewBindings.findChildViewById<View>(view, R.id.imageEye) as ImageView? ?: missingView(R.id.imageEye)
        ViewBindings.findChildViewById<View>(view, R.id.imageGamePad) as ImageView? ?: missingView(R.id.imageGamePad)
        val tryFree = ViewBindings.findChildViewById<View>(view, R.id.tryFree) as AppCompatButton?
            ?: missingView(R.id.tryFree)
        // The layout root must be a NestedScrollView, or this cast throws a ClassCastException.
        val root = view as NestedScrollView
        binding = BillingBinding(root, closeBilling, disclaimer, tryFree)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            // Closing always leaves through navigateAfterBilling, so it follows the same
            // type-dependent route as a successful purchase.
            closeBilling.setOnClickListener {
                navigateAfterBilling()
            }
            val myProduct = BillingManager.selectedProduct
            val productInfo = myProduct?.buildProductInfo(requireContext())
            // If there is no product or no info, a snackbar is shown. With type true the screen is
            // left at once. Otherwise it stays open, and only close has a listener.
            if (myProduct == null || productInfo == null) {
                SnackbarHelper.showSnackbar(R.string.no_sub, root, resources, layoutInflater)
                if (isSubscribed) navigateAfterBilling()
                return@apply
            }

            // A null trial selects the button label without a free trial.
            tryFree.text = getString(
                if (productInfo.trial == null) {
                    R.string.try_no_free
                } else {
                    R.string.try_free
                }
            )

            tryFree.setOnClickListener(
                BillingClickListener(
                    1,
                    this@BillingFragment,
                    productInfo,
                    myProduct
                )
            )

            // The observer is tied to the view's lifecycle, so it stops once the view is
            // destroyed. Every YES status leaves the screen.
            BillingManager.purchaseState.observe(viewLifecycleOwner) {
                if (it == BillingStatus.YES) {
                    navigateAfterBilling()
                }
            }

            val period = productInfo.period
            val cost = productInfo.cost
            // The argument order must match the placeholders in each string. disclaimer takes
            // cost, then period. disclaimer_trial takes trial, cost, then period.
            disclaimer.text = if (productInfo.trial == null) {
                getString(
                    R.string.disclaimer,
                    cost,
                    period
                )
            } else {
                getString(
                    R.string.disclaimer_trial,
                    productInfo.trial,
                    cost,
                    period
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the view references once the view is gone. The binding!! in onViewCreated
        // relies on onCreateView having set it first.
        binding = null
    }
}
