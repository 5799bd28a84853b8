/*
 * Looks up a game row's views by id once, when the binding is built, so a row holder can keep them
 * without further lookups.
 */
package com.almevio.astute.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dotusu.pohe.parkour.app.R

/**
 * Views of a game row (layout game).
 */
class GameBinding(val root: View) {
    val premiumView: View = root.findViewById(R.id.premiumView)
    val plusPremium: View = root.findViewById(R.id.plusPremium)
    val ganeName: TextView = root.findViewById(R.id.ganeName)
    val gamePoster: ImageView = root.findViewById(R.id.gamePoster)
    /**
     * Here like is an ImageView, while the details screen's like is a TextView.
     */
    val like: ImageView = root.findViewById(R.id.like)

    companion object {
        fun bind(view: View) = GameBinding(view)
    }
}
