/*
 * Runs the splash screen, which first checks connectivity and, if offline, shows only the update
 * button with a toast. When online, it shows progress, watches the billing purchase state and asks
 * the view model's showDialogFlow to load data through four callbacks: an error view, a loading
 * view, a completion step and an update dialog. The completion step waits until dataLoaded is true
 * and billingTypeState has left NOT_CHECKED, then marks ready and starts onReadyCallback,
 * splashInit and billingState. The view binding is built by hand in onCreateView and lives only
 * until onDestroyView, so initialize must run while a view exists.
 */
package com.almevio.astute.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.viewbinding.ViewBindings
import app.billing.BillingManager
import app.billing.BillingStatus
import app.rating.SnackbarHelper
import app.ui.click.ButtonClickListener
import app.ui.click.ObserveBillingStateCoroutine
import app.ui.click.OpenUrlListener
import app.ui.click.ShowYandexOrNavigateAction
import app.ui.click.SplashFragmentBase
import com.almevio.astute.internet.ReceiverForInternet
import com.almevio.astute.viewModel.MainViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import databinding.SplashBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.dotusu.pohe.parkour.app.R

class SplashFragment : SplashFragmentBase(R.layout.fragment_splash) {
    /**
     * Kept so that a repeated initialize cancels the earlier run before starting a new one.
     */
    private var initializeJob: Job? = null
    var navigated = false
    /**
     * Set true only when the purchase state reports something other than NOT_CHECKED or YES.
     */
    private var billingChecked = false

    lateinit var internetChecker: ReceiverForInternet
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Starts at NOT_CHECKED; the completion step suspends until the observer below moves it to YES
     * or any other status.
     */
    val billingTypeState = MutableStateFlow(BillingStatus.NOT_CHECKED)

    // The ad chain: the purchase-state observer starts it early for a user who is not subscribed,
    // the ready lambda once the data has loaded.
    @JvmField var onReadyCallback: () -> Unit = ShowYandexOrNavigateAction(this)
    /**
     * Becomes true only after both waits in the completion step have passed.
     */
    @JvmField var ready = false
    private var _binding: SplashBinding? = null

    /**
     * The completion step waits on this with first { it }.
     */
    @JvmField val dataLoaded = MutableStateFlow(false)

    val preferences get() = mainViewModel.preferences

    /**
     * Throws NullPointerException if read before onCreateView stores the binding or after
     * onDestroyView clears it.
     */
    val binding get() = _binding!!

    fun initialize() {
        initializeJob?.cancel()
        // whenStarted runs the block only while the view lifecycle is at least STARTED, suspending
        // it otherwise, and the scope cancels it when the view is destroyed.
        initializeJob = viewLifecycleOwner.lifecycleScope.launch {
            whenStarted {
                if (!internetChecker.isOnline(requireContext())) {
                    binding.progressing.visibility = View.GONE
                    binding.loadingTitle.visibility = View.GONE
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.update.visibility = View.VISIBLE
                    return@whenStarted
                }
                binding.progressing.visibility = View.VISIBLE
                binding.loadingTitle.visibility = View.VISIBLE
                binding.update.visibility = View.GONE
                // A subscriber only records YES here, so for them the chain starts from the
                // completion step once data has loaded.
                BillingManager.purchaseState.observe(viewLifecycleOwner) {
                    when (it) {
                        BillingStatus.NOT_CHECKED -> {}
                        BillingStatus.YES -> {
                            billingTypeState.value = BillingStatus.YES
                        }
                        else -> {
                            billingChecked = true
                            billingTypeState.value = it
                            onReadyCallback()
                        }
                    }
                }

                // Brief pause before loading data
                delay(1000)
                // Set before showDialogFlow runs, so the completion step's first wait returns at
                // once.
                dataLoaded.value = true
                // The lambdas are, in order: hide progress and show the error snackbar with the
                // update button, show progress, complete, and show the update dialog.
                mainViewModel.showDialogFlow({
                    binding.progressing.visibility = View.GONE
                    binding.loadingTitle.visibility = View.GONE
                    binding.update.visibility = View.VISIBLE
                    SnackbarHelper.showSnackbar(
                        R.string.error_serialize,
                        binding.root,
                        resources, layoutInflater
                    )
                }, {
                    binding.loadingTitle.visibility = View.VISIBLE
                    binding.progressing.visibility = View.VISIBLE
                    binding.update.visibility = View.GONE
                }, {
                    // A separate coroutine so the two waits suspend here instead of inside the
                    // view model's callback.
                    viewLifecycleOwner.lifecycleScope.launch {
                        dataLoaded.first { it }
                        // If the purchase state is still NOT_CHECKED, this waits; for example, a
                        // later YES from the observer lets it continue.
                        billingTypeState.first { it != BillingStatus.NOT_CHECKED }
                        ready = true
                        // For a non-subscriber, this is the second call, after the one from the
                        // observer.
                        onReadyCallback()
                        launch { splashInit() }
                        // splashInit skips billingState() the first time it sees a subscriber, and
                        // dataLoaded, true since the pause, emits nothing more; so billingState()
                        // is called here too. It navigates at most once.
                        billingState()
                    }
                }, {
                    // The value passed by the view model goes to OpenUrlListener, which handles
                    // the positive button.
                    AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.update_app))
                        .setPositiveButton(
                            resources.getString(R.string.ok_load),
                            OpenUrlListener(this@SplashFragment, it)
                        )
                        .create()
                        .show()
                })
            }
        }
    }

    fun billingState() {
        // Launched in the view lifecycle scope, so the observation ends with the view.
        viewLifecycleOwner.lifecycleScope.launch { ObserveBillingStateCoroutine(this@SplashFragment)() }
    }

    companion object {
        private const val NONE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each required child is checked in order and missingId follows the current one, so a
        // failure names the first missing ID; main_title and splash_screen_image are only checked
        // for presence and are not kept in the binding.
        val rootView = inflater.inflate(R.layout.fragment_splash, container, false)
        var missingId = R.id.loading_title
        val loadingTitle = ViewBindings.findChildViewById<TextView>(rootView, missingId)
        if (loadingTitle != null) {
            missingId = R.id.main_title
            if (ViewBindings.findChildViewById<TextView>(rootView, missingId) != null) {
                missingId = R.id.progressing
                val progressing =
                    ViewBindings.findChildViewById<LinearProgressIndicator>(rootView, missingId)
                if (progressing != null) {
                    missingId = R.id.splash_screen_image
                    if (ViewBindings.findChildViewById<ImageView>(rootView, missingId) != null) {
                        missingId = R.id.update
                        val update = ViewBindings.findChildViewById<Button>(rootView, missingId)
                        if (update != null) {
                            // Throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            val root = rootView as ConstraintLayout
                            // Store the generated binding
                            _binding = SplashBinding(root, loadingTitle, progressing, update)
                            return root
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its resource name for the exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener is set before initialize, so the update button works whether the
        // screen ends up offline or in the error state.
        binding.update.setOnClickListener(ButtonClickListener(this, 1))
        initialize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; later reads of binding then
        // throw.
        _binding = null
    }
}
