/*
 * Sends a home-screen selection either to the details destination or to a rating dialog. Each
 * selection is first published on the view model's dataEvent; then DISMISS_TAG, when true, skips
 * the prompt entirely, while COUNT_TAG counts selections between prompts.
 */
package com.almevio.astute.fragment

import androidx.navigation.fragment.findNavController
import listener.DataListener
import app.rating.RatingDialogFragment
import com.almevio.astute.data.content.Data
import net.dotusu.pohe.parkour.app.R

class HomeDataCallback(
    private val fragment: HomeFragment
) : DataListener {

    override fun onDataSelected(data: Data) {
        openDetailsOrAskRating(fragment, data)
    }
}

private fun HomeDataCallback.openDetailsOrAskRating(target: HomeFragment, data: Data) {
    // The item is published even when the dialog replaces navigation.
    target.viewModel.dataEvent.setValue(data)
    val pref = target.viewModel.preferences
    val dismissed = pref.getBoolean("DISMISS_TAG", false)
    when {
        !dismissed -> {
            // Stored counts 0 to 3 are incremented and details open; at 4 the count resets to 0
            // and the dialog shows instead of navigating, so every fifth selection prompts.
            if (pref.getInt("COUNT_TAG", 0) == 4) {
                val ed = pref.edit()
                ed.putInt("COUNT_TAG", 0)
                ed.apply()
                RatingDialogFragment().run {
                    show(target.parentFragmentManager, "rate_us")
                }
            } else {
                val editor = pref.edit()
                editor.putInt("COUNT_TAG", pref.getInt("COUNT_TAG", 0) + 1)
                editor.apply()
                // Fails when the fragment is no longer attached to an activity
                target.requireActivity()
                target.findNavController().navigate(
                    R.id.detailsFragment, null, null
                )
            }
        }

        else -> {
            // Fails when the fragment is no longer attached to an activity
            target.requireActivity()
            target.findNavController().navigate(
                R.id.detailsFragment, null, null
            )
        }
    }
}
