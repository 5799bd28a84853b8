/*
 * Lists the "more games" entries from the activity-scoped MainViewModel in a RecyclerView with the
 * action bar hidden. onCreateView inflates the layout and verifies three required children before
 * building the binding, throwing if any is absent; onViewCreated submits the view model's list
 * unchanged to a lazily created AdAdapter, or shows a serialization error snackbar when the list
 * is null.
 */
package com.almevio.astute.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.list.AdAdapter
import app.rating.SnackbarHelper
import app.ui.click.MoreGamesFragmentBase
import com.almevio.astute.viewModel.MainViewModel
import databinding.FragmentMoreGamesBinding
import net.dotusu.pohe.parkour.app.R

class MoreGamesFragment : MoreGamesFragmentBase(R.layout.fragment_more_games) {

    private var binding: FragmentMoreGamesBinding? = null
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Created on first access in onViewCreated and reused across view recreations.
     */
    private val adapter: AdAdapter by lazy { AdAdapter(requireContext(), layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity?)!!.supportActionBar?.hide()

        val rootView = inflater.inflate(R.layout.fragment_more_games, container, false)

        // Binds the required child views; reports the first one that is missing
        var missingId = R.id.rvMore
        val rvMore = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvMore)
        if (rvMore != null) {
            missingId = R.id.tb
            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.tb) != null) {
                missingId = R.id.textAds
                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.textAds) != null) {
                    // Only the root and rvMore go into the binding; tb and textAds are only
                    // checked for presence.
                    val root = rootView as NestedScrollView
                    binding = FragmentMoreGamesBinding(root, rvMore)
                    return root
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (viewModel.mutableMoreGames.value != null) {
            binding!!.rvMore.adapter = adapter
            // The list is submitted as is, with no filtering.
            adapter.submitList(viewModel.mutableMoreGames.value!!)

        } else {
            SnackbarHelper.showSnackbar(R.string.error_serialize, binding!!.rootView, resources, layoutInflater)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed views are not retained; onViewCreated relies on it being set
        // again by onCreateView.
        binding = null
    }

}
