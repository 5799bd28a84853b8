/*
 * Looks up a pass or badge row's poster, name and percent views once, when the binding is built;
 * bind wraps a view that is already inflated and inflates nothing.
 */
package com.almevio.astute.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.dotusu.pohe.parkour.app.R

/**
 * Views of a pass or badge row (layout shop_item).
 */
class ShopItemBinding(val root: View) {
    val poster: ImageView = root.findViewById(R.id.poster)
    val name: TextView = root.findViewById(R.id.name)
    val percent: TextView = root.findViewById(R.id.percent)

    companion object {
        fun bind(view: View) = ShopItemBinding(view)
    }
}
