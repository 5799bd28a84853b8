/*
 * Exposes a ViewGroup's direct children as a lazily iterated Sequence.
 */
package app.views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator

class ViewGroupSequence(private val group: ViewGroup) : Sequence<View> {
    override fun iterator() = group.iterator()
}
