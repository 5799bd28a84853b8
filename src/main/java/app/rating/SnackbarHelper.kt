package app.rating

import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar

import net.dotusu.pohe.parkour.app.R

/**
 * Shows a long snackbar with a rounded background and centred text.
 */
object SnackbarHelper {
    fun showSnackbar(msgRes: Int, view: View, resources: Resources, layoutInflater: LayoutInflater) {
        val text = resources.getString(msgRes)
        // Throws when no CoordinatorLayout or FrameLayout lies on the path from the view to the
        // root.
        val parent = findSuitableParent(view)
            ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        val snackbar = Snackbar.make(parent, text, Snackbar.LENGTH_LONG)
        val bg = layoutInflater.inflate(R.layout.rounded, null)
        // The transparent background lets the rounded view, added at index 0 behind the content,
        // give the shape.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        val bar = snackbar.view as Snackbar.SnackbarLayout
        // Padding is in pixels; the 200 bottom padding lifts the bar off the screen edge.
        bar.setPadding(20, 20, 20, 200)
        bar.addView(bg, 0)
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).textAlignment = View.TEXT_ALIGNMENT_CENTER
        snackbar.show()
    }

    /**
     * Returns the first CoordinatorLayout or content FrameLayout going up; otherwise the outermost
     * FrameLayout seen, or null.
     */
    private fun findSuitableParent(view: View): ViewGroup? {
        var fallback: ViewGroup? = null
        var cur: View? = view
        while (cur != null) {
            when (cur) {
                is CoordinatorLayout -> return cur
                is FrameLayout -> {
                    if (cur.id == android.R.id.content) return cur
                    fallback = cur
                }
            }
            cur = cur.parent as? View
        }
        return fallback
    }
}
