package app.views

import android.view.View
import android.view.ViewGroup

class ViewGroupSequence(private val group: ViewGroup) : Sequence<View> {
    /**
     * Each call builds a fresh iterator, so the sequence can be iterated again.
     */
    override fun iterator() = ViewGroupIterator(group)
}
