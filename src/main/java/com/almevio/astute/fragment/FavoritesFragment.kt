/*
 * Shows the user's favourite items. onCreateView inflates the layout, checks that the required
 * views exist and stores them in binding. onViewCreated reads a set of id strings stored under
 * "favorites" in the activity's private preferences. It keeps the items in viewModel.mutableItems
 * whose id matches, and submits them to FavoriteAdapter. An empty set shows the placeholder views
 * instead, and a null item list shows an error snackbar. viewModel is shared with the host
 * activity, so the item list comes from there.
 */
package com.almevio.astute.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.almevio.astute.data.content.Data
import com.almevio.astute.viewModel.MainViewModel
import databinding.FavoritesBinding
import app.list.FavoriteAdapter
import net.dotusu.pohe.parkour.app.R
import app.ui.click.FavoritesFragmentBase
import app.rating.SnackbarHelper

class FavoritesFragment : FavoritesFragmentBase(R.layout.fragment_favorites) {

    private var binding: FavoritesBinding? = null
    /**
     * Scoped to the activity, so every fragment in the same activity gets this same instance.
     */
    val viewModel: MainViewModel by activityViewModels()
    /**
     * Activity preferences are a private file tied to the host activity, so the favourites are
     * stored for that activity only.
     */
    private val sPrefs by lazy {
        requireActivity().getPreferences(Context.MODE_PRIVATE)
    }

    /**
     * Created on first use and kept for the fragment's lifetime, so a recreated view gets the same
     * adapter again. FavoritesDataCallback receives this fragment.
     */
    private val adapter: FavoriteAdapter by lazy {
        FavoriteAdapter(
            viewModel = viewModel,
            listener = FavoritesDataCallback(
                this
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity?)!!.supportActionBar?.hide()
        val view = inflater.inflate(R.layout.fragment_favorites, container, false)
        // Every required child view must be present in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val emptyImage = ViewBindings.findChildViewById<ImageView>(view, R.id.emptyImage)
            ?: missingView(R.id.emptyImage)
        val emptyPlaceholder = ViewBindings.findChildViewById<TextView>(view, R.id.emptyPlaceholder)
            ?: missingView(R.id.emptyPlaceholder)
        val emptyPlaceholderText = ViewBindings.findChildViewById<TextView>(view, R.id.emptyPlaceholderText)
            ?: missingView(R.id.emptyPlaceholderText)
        val rvFavorite = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvFavorite)
            ?: missingView(R.id.rvFavorite)
        // The tb view is only checked for presence and is not kept in binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.tb) ?: missingView(R.id.tb)
        val root = view as ConstraintLayout
        binding = FavoritesBinding(root, emptyImage, emptyPlaceholder, emptyPlaceholderText, rvFavorite)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            if (viewModel.mutableItems.value != null) {
                // The empty default covers a missing key, so the set below is non-null in
                // practice.
                val favoritesIds = sPrefs.getStringSet("favorites", mutableSetOf())
                val favoritesSet = favoritesIds?.toMutableSet()
                val favoritesList = mutableListOf<Data>()
                // If the set is empty, the adapter is never attached and only the placeholder
                // image and texts become visible.
                if (favoritesSet!!.isEmpty()) {
                    emptyPlaceholder.isVisible = true
                    emptyPlaceholderText.isVisible = true
                    emptyImage.isVisible = true
                } else {
                    // Ids are compared as strings, so an item with id 42 matches "42". The result
                    // keeps the order of mutableItems, not the order of the set.
                    for (i in viewModel.mutableItems.value!!.indices) {
                        if (favoritesSet.contains(viewModel.mutableItems.value!![i].id.toString())) {
                            favoritesList.add(viewModel.mutableItems.value!![i])
                        }
                    }
                    // The adapter is attached here only, once there is at least one stored
                    // favourite id.
                    rvFavorite.adapter = adapter
                    adapter.submitList(favoritesList)
                }
            } else {
                SnackbarHelper.showSnackbar(R.string.error_serialize, root, resources, layoutInflater)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This clears the view references. The binding!! in onViewCreated depends on onCreateView
        // having run first.
        binding = null
    }
}
