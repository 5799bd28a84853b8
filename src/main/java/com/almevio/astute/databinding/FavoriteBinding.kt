/*
 * Looks up a favourite row's views by id once, when the binding is built, so a row holder can keep
 * them.
 */
package com.almevio.astute.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dotusu.pohe.parkour.app.R

/**
 * Views of a favourite row (layout favorite).
 */
class FavoriteBinding(val root: View) {
    val premiumView: View = root.findViewById(R.id.premiumView)
    val plusPremium: View = root.findViewById(R.id.plusPremium)
    val poster: ImageView = root.findViewById(R.id.poster)
    val name: TextView = root.findViewById(R.id.name)
    val play: View = root.findViewById(R.id.play)

    companion object {
        // bind wraps a view that is already inflated and inflates nothing itself.
        fun bind(view: View) = FavoriteBinding(view)
    }
}
