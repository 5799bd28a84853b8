/*
 * Looks up a more-games row's image and name views once, when the binding is built; bind wraps a
 * view that is already inflated.
 */
package com.almevio.astute.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dotusu.pohe.parkour.app.R

/**
 * Views of a more-games row (layout more_game).
 */
class MoreGameBinding(val root: View) {
    val image: ImageView = root.findViewById(R.id.image)
    val name: TextView = root.findViewById(R.id.name)

    companion object {
        fun bind(view: View) = MoreGameBinding(view)
    }
}
