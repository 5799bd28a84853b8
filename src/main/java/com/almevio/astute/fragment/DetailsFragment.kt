/*
 * Shows one item taken from the activity-scoped view model: its name, two images, description,
 * shop and badge lists, a favorite toggle, and a play button whose look and action depend on
 * billing state. onCreateView recolors the status bar and inflates the binding, onViewCreated
 * fills every view from the item, and onDestroyView drops the binding, so binding is only usable
 * between those two calls. Favorites live as a string set of item ids under the "favorites" key in
 * the activity's preferences, read when the view is built and rewritten by toggleFavorite on each
 * tap.
 */
package com.almevio.astute.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController

import coil.load

import app.list.BadgeAdapter
import adapter.ShopAdapter
import app.billing.BillingManager
import app.billing.BillingStatus
import app.ui.click.ActionClickListener
import app.ui.click.ClickHandler
import app.ui.click.DetailsFragmentBase
import app.rating.SnackbarHelper

import com.almevio.astute.data.content.Data
import com.almevio.astute.viewModel.MainViewModel

import net.dotusu.pohe.parkour.app.R
import net.dotusu.pohe.parkour.app.databinding.FragmentDetailsBinding

class DetailsFragment: DetailsFragmentBase(R.layout.fragment_details) {

    /**
     * Scoped to the activity, so the item set by the previous screen is visible here.
     */
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Private to the app. These preferences belong to this activity, so other screens of
     * the same activity share the favorites set.
     */
    private val sharedPrefs: SharedPreferences by lazy { requireActivity().getPreferences(Context.MODE_PRIVATE) }

    private val shopAdapter: ShopAdapter by lazy { ShopAdapter() }

    private val badgesAdapter: BadgeAdapter by lazy { BadgeAdapter(requireContext()) }

    /**
     * Read once on first access; later updates to dataEvent are not picked up by this instance.
     */
    val data: Data? by lazy { viewModel.dataEvent.value }

    /**
     * Assigned in onCreateView and cleared in onDestroyView; every !! access assumes the view
     * exists.
     */
    var binding: FragmentDetailsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = requireActivity().window

        // Clearing translucent status and enabling system bar backgrounds lets statusBarColor take
        // effect; the window belongs to the activity and this fragment never restores the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.main_green_light)
        binding = FragmentDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.arrowBack.setOnClickListener(ClickHandler(this, ActionClickListener.Action.Navigate))

        // With no item, only the back arrow is wired and a snackbar reports the error.
        if (data != null) {
            val favorites = sharedPrefs.getStringSet("favorites", mutableSetOf())!!

            // With an empty set the like button keeps the drawable and tag from the layout.
            if (favorites.isNotEmpty()) {
                // Ids are stored as strings, so the numeric id is converted before the lookup.
                if (data!!.id.toString() in favorites) {
                    binding!!.like.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_favorite_24, 0)
                    binding!!.like.tag = getString(R.string.like)
                } else {
                    binding!!.like.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_favorite_border__pink_24, 0)
                    binding!!.like.tag = getString(R.string.no_like)
                }
            }

            fun onBuy() {
                binding!!.constraintLayout.setBackgroundResource(R.drawable.rectangle)
                binding!!.play.setTextColor(resources.getColor(R.color.main_green_light))
                binding!!.play.setText(getString(R.string.play))
                // If uiState is not YES but purchaseState is YES, neither condition holds and the
                // button keeps whatever listener it had.
                if (viewModel.uiState.value == BillingStatus.YES) binding!!.play.setOnClickListener(ClickHandler(this, ActionClickListener.Action.BoughtStatusClick))
                else if (BillingManager.purchaseState.value != BillingStatus.YES) binding!!.play.setOnClickListener(ClickHandler(this, ActionClickListener.Action.BoughtStatusClick))
                binding!!.constraintLayout.setBackgroundResource(R.drawable.rectangle)
                binding!!.play.setTextColor(resources.getColor(R.color.main_green_light))
                binding!!.play.setText(getString(R.string.play))
            }

            // Premium items (premium 1) without a subscription (NOT or LOADING_ERROR) get the
            // purple premium style and open billing; otherwise YES or a free item (premium 0) uses
            // onBuy. Any other uiState with a premium item matches neither branch, leaving the
            // layout defaults.
            if ((viewModel.uiState.value == BillingStatus.NOT || viewModel.uiState.value == BillingStatus.LOADING_ERROR) && data!!.pivot.premium == 1L) {
                binding!!.constraintLayout.setBackgroundResource(R.drawable.rectangle_premium)
                binding!!.play.setTextColor(resources.getColor(R.color.billing_purple))
                binding!!.play.setText(getString(R.string.play_with_sub))
                binding!!.play.setOnClickListener { navigateToBilling(view) }
            } else if (viewModel.uiState.value == BillingStatus.YES || data!!.pivot.premium == 0L) onBuy()

            binding!!.name.text = data!!.name
            // Requires at least one thumbnail; an empty list throws here.
            binding!!.poster.load(data!!.thumbnails[0]) {
                crossfade(true)
            }

            if (data!!.description.isEmpty()) {
                binding!!.description.isVisible = false
                binding!!.labelDescription.isVisible = false
            } else {
                binding!!.description.text = data!!.description
                // The ad banner is hidden only when there is a description and purchaseState is
                // YES.
                if (BillingManager.purchaseState.value == BillingStatus.YES) binding!!.adBannerFrame.isVisible = false
            }

            // Uses the second thumbnail when present: size 3 loads index 1, size 1 falls back to
            // index 0.
            binding!!.image.load(if (data!!.thumbnails.size > 1) data!!.thumbnails[1] else data!!.thumbnails[0]) {
                crossfade(true)
            }

            if (data!!.game_passes.isEmpty()) {
                binding!!.labelShop.isVisible = false
                binding!!.shopRV.isVisible = false
            } else {
                binding!!.shopRV.adapter = shopAdapter
                shopAdapter.submitList(data!!.game_passes)
            }

            if (data!!.badges.isEmpty()) {
                binding!!.labelAchievements.isVisible = false
                binding!!.achRV.isVisible = false
            } else {
                binding!!.achRV.adapter = badgesAdapter
                badgesAdapter.submitList(data!!.badges)
            }

            // Registered only after the null check, which toggleFavorite's data!! relies on.
            binding!!.like.setOnClickListener { toggleFavorite() }
        } else SnackbarHelper.showSnackbar(R.string.error_serialize, view, resources, layoutInflater)
    }

    /**
     * The play button's billing step as a click action (app.list.ActionClickListener action 1).
     */
    class BillingClickAction(private val fragment: DetailsFragment, private val view: View) {
        /**
         * Lets code outside the fragment trigger the private billing navigation for a given view.
         */
        operator fun invoke() = fragment.navigateToBilling(view)
    }

    private fun navigateToBilling(view: View) {
        // A missing selected product or a null product info both stop here with a snackbar instead
        // of navigating.
        if (BillingManager.selectedProduct?.buildProductInfo(requireContext()) == null) {
            SnackbarHelper.showSnackbar(R.string.no_sub, binding!!.root, resources, layoutInflater)
            return
        }
        // Passes "type" = false as the argument to the billing screen.
        view.findNavController().navigate(R.id.action_detailsFragment_to_billingFragment, Bundle().apply { putBoolean("type", false) }, null)
    }

    /**
     * Flips the current item's favorite state: updates the icon and tag, shows a snackbar, and
     * saves the changed set.
     */
    fun toggleFavorite() {
        val favorites: MutableSet<String> = sharedPrefs.getStringSet("favorites", mutableSetOf())!!
        val id = data!!.id.toString()
        val liked: Boolean
        // Edits a copy, since the set returned by getStringSet must not be modified in place.
        val updatedFavorites = favorites.toMutableSet()

        // The stored set, not the button's tag, decides the new state, so the icon always matches
        // what was saved.
        if (id in favorites) {
            binding!!.like.apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_favorite_border__pink_24, 0)
                tag = requireContext().resources.getString(R.string.no_like)
            }
            liked = false
        } else {
            binding!!.like.apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_favorite_24, 0)
                tag = requireContext().resources.getString(R.string.like)
            }
            liked = true
        }

        if (liked) {
            updatedFavorites.add(id)
            SnackbarHelper.showSnackbar(R.string.add, requireView(), resources, layoutInflater)
        } else {
            updatedFavorites.remove(id)
            SnackbarHelper.showSnackbar(R.string.removed, requireView(), resources, layoutInflater)
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPrefs.edit().putStringSet("favorites", updatedFavorites).apply()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases view references so the fragment does not hold a destroyed view hierarchy.
        binding = null
    }
}
