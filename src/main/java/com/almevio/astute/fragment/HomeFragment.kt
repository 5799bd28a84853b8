/*
 * Shows the game entries held in the activity-scoped MainViewModel in a RecyclerView, with the
 * action bar hidden and a green status bar. onCreateView inflates the layout, checks the required
 * children and builds the binding. onViewCreated then warns when offline and submits the filtered
 * items to a lazily built GameAdapter, or shows a serialization error when no items are loaded.
 */
package com.almevio.astute.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.list.GameAdapter
import app.rating.SnackbarHelper
import app.ui.click.HomeFragmentBase
import com.almevio.astute.data.content.Data
import com.almevio.astute.internet.ReceiverForInternet
import com.almevio.astute.viewModel.MainViewModel
import databinding.FragmentHomeBinding
import net.dotusu.pohe.parkour.app.R

class HomeFragment : HomeFragmentBase(R.layout.fragment_home) {

    /**
     * Must be assigned before onViewCreated runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var internetChecker: ReceiverForInternet
    private var binding: FragmentHomeBinding? = null

    val viewModel: MainViewModel by activityViewModels()

    /**
     * Preferences private to the hosting activity, passed to the adapter; resolved on first use,
     * so the fragment must be attached by then.
     */
    private val sPrefs: SharedPreferences by lazy { requireActivity().getPreferences(Context.MODE_PRIVATE) }

    /**
     * Built on first access in onViewCreated and kept as a fragment property, so the same adapter
     * is reattached when the view is recreated.
     */
    private val adapter: GameAdapter by lazy { GameAdapter(viewModel, requireContext(), HomeDataCallback(this), sPrefs) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity?)!!.supportActionBar?.hide()

        // The translucent flag is cleared and system-bar drawing enabled because statusBarColor
        // only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        requireActivity().window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(requireActivity(), R.color.main_green_light)
        }

        val rootView = inflater.inflate(R.layout.fragment_home, container, false)

        // Binds the required child views; reports the first one that is missing
        var missingId = R.id.rvMain
        val rvMain = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvMain)
        if (rvMain != null) {
            missingId = R.id.tb
            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.tb) != null) {
                // The binding stores only the root and rvMain; tb is checked for presence but not
                // kept.
                val root = rootView as ConstraintLayout
                binding = FragmentHomeBinding(root, rvMain)
                return root
            }
        }
        // missingId holds the last ID checked, so a layout lacking rvMain names rvMain and one
        // lacking only tb names tb.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!internetChecker.isOnline(requireContext())) {
            SnackbarHelper.showSnackbar(R.string.no_internet, view, resources, layoutInflater)
        }

        // A null value means no items are available, which is reported as a serialization error
        // instead of showing an empty list.
        if (viewModel.mutableItems.value != null) {
            binding!!.rvMain.adapter = adapter

            // Skips items whose description and name are both marked as deleted
            val filteredData :MutableList<Data> = mutableListOf()
            // Iterates over a copy of the current list, so changes to the view model's list during
            // the loop do not disturb iteration.
            for (item in ArrayList(viewModel.mutableItems.value!!)){
                // Example: an item whose name contains the marker but whose description does not
                // is still shown.
                if (!item.description.contains("[ Content Deleted ]") || !item.name.contains("[ Content Deleted ]") )
                {
                    filteredData.add(item)
                }
            }

            adapter.submitList(filteredData)


        } else {
            SnackbarHelper.showSnackbar(R.string.error_serialize, binding!!.rootView, resources, layoutInflater)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held while the fragment lives on.
        binding = null
    }

}
