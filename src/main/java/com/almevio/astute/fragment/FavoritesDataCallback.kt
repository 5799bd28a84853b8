/*
 * Handles a selection made on the favorites screen by posting the chosen data to the fragment's
 * view model dataEvent, then navigating to the details destination without arguments or options.
 */
package com.almevio.astute.fragment

import androidx.navigation.fragment.findNavController
import listener.DataListener
import com.almevio.astute.data.content.Data
import net.dotusu.pohe.parkour.app.R

class FavoritesDataCallback(private val fragment: FavoritesFragment) : DataListener {
    override fun onDataSelected(data: Data) {
        fun navigateTo(data: Data) {
            fragment.viewModel.dataEvent.postValue(data)
            fragment.findNavController()
                .navigate(R.id.detailsFragment, null, null)
        }
        fragment.requireActivity()
        navigateTo(data)
    }
}
