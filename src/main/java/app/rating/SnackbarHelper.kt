package app.rating

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.snackbar.SnackbarManager

import net.dotusu.pohe.parkour.app.R

/**
 * Builds a snackbar by hand with a rounded background and centred text, then queues it the same
 * way show() would.
 */
object SnackbarHelper {
    fun showSnackbar(msgRes: Int, view: View, resources: Resources, layoutInflater: LayoutInflater) {
        val text = resources.getString(msgRes)
        // Throws when no CoordinatorLayout or FrameLayout lies on the path from the view to the
        // root.
        val parent = findSuitableParent(view)
            ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val attrs = context.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS)
        val resId1 = attrs.getResourceId(0, -1)
        val resId2 = attrs.getResourceId(1, -1)
        attrs.recycle()
        // The Material layout is used only when both style attributes resolve; -1 marks an unset
        // attribute.
        val layoutRes = if (resId1 != -1 && resId2 != -1)
            R.layout.mtrl_layout_snackbar_include
        else
            R.layout.design_layout_snackbar_include
        val content = inflater.inflate(layoutRes, parent, false) as SnackbarContentLayout
        val snackbar = Snackbar(context, parent, content, content)
        val inner = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
        inner.getMessageView().text = text
        // 0 equals Snackbar.LENGTH_LONG.
        snackbar.setDuration(0)
        val bg = layoutInflater.inflate(R.layout.rounded, null)
        // The transparent background lets the rounded view, added at index 0 behind the content,
        // give the shape.
        snackbar.view.setBackgroundColor(0)
        val bar = snackbar.view as Snackbar.SnackbarLayout
        // Padding is in pixels; the 200 bottom padding lifts the bar off the screen edge.
        bar.setPadding(20, 20, 20, 200)
        bar.addView(bg, 0)
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).textAlignment = View.TEXT_ALIGNMENT_CENTER
        // Queue the snackbar with the manager the same way Snackbar.show() does
        val manager = SnackbarManager.getInstance()
        val dur = snackbar.duration
        val cb = snackbar.managerCallback
        // All manager state is read and written under its lock, as in SnackbarManager.show().
        synchronized(manager.lock) {
            if (manager.isCurrentSnackbarLocked(cb)) {
                val c = manager.currentSnackbar
                c.duration = dur
                manager.handler.removeCallbacksAndMessages(c)
                manager.scheduleTimeoutLocked(manager.currentSnackbar)
            } else {
                val next = manager.nextSnackbar
                if (next != null && cb != null && next.callback.get() == cb) {
                    manager.nextSnackbar.duration = dur
                } else {
                    manager.nextSnackbar = SnackbarManager.SnackbarRecord(dur, cb)
                }
                val current = manager.currentSnackbar
                // When a current snackbar is cancelled, the new one waits for that dismissal;
                // otherwise it is promoted at once.
                if (current == null || !manager.cancelSnackbarLocked(current, 4)) {
                    manager.currentSnackbar = null
                    val upcoming = manager.nextSnackbar
                    if (upcoming != null) {
                        manager.currentSnackbar = upcoming
                        manager.nextSnackbar = null
                        val callback = upcoming.callback.get()
                        if (callback != null) {
                            callback.show()
                        } else {
                            // The callback is weakly held, so a collected snackbar leaves nothing
                            // current.
                            manager.currentSnackbar = null
                        }
                    }
                }
            }
        }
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
