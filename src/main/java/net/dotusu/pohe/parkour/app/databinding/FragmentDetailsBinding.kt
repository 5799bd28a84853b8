/*
 * Binds the details screen. inflate inflates fragment_details against the given parent, attaching
 * it only when asked, and every view is then looked up by id once as the binding is built.
 */
package net.dotusu.pohe.parkour.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.dotusu.pohe.parkour.app.R

/**
 * Views of fragment_details.
 */
class FragmentDetailsBinding(val root: View) {
    val arrowBack: View = root.findViewById(R.id.arrowBack)
    /**
     * like and play are TextViews, so their labels can be set, unlike the plain View handles here.
     */
    val like: TextView = root.findViewById(R.id.like)
    val constraintLayout: View = root.findViewById(R.id.constraintLayout)
    val play: TextView = root.findViewById(R.id.play)
    val name: TextView = root.findViewById(R.id.name)
    val poster: ImageView = root.findViewById(R.id.poster)
    val description: TextView = root.findViewById(R.id.description)
    val labelDescription: View = root.findViewById(R.id.labelDescription)
    val adBannerFrame: View = root.findViewById(R.id.adBannerFrame)
    val image: ImageView = root.findViewById(R.id.image)
    val labelShop: View = root.findViewById(R.id.labelShop)
    val shopRV: RecyclerView = root.findViewById(R.id.shopRV)
    val labelAchievements: View = root.findViewById(R.id.labelAchievements)
    val achRV: RecyclerView = root.findViewById(R.id.achRV)

    companion object {
        // When a fragment returns this root from onCreateView, pass attachToParent as false,
        // because the fragment manager adds the view to its container itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentDetailsBinding(inflater.inflate(R.layout.fragment_details, parent, attachToParent))
    }
}
