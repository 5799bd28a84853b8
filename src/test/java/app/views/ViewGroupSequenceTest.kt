/*
 * Adds three views to a FrameLayout and checks that ViewGroupSequence yields them in child order.
 * Iterating it twice gives the same list, so each iteration starts from the first child again.
 */
package app.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewGroupSequenceTest {

    @Test
    fun yieldsTheChildrenInOrderEachTime() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val group = FrameLayout(context)
        val children = List(3) { View(context).also(group::addView) }
        val sequence = ViewGroupSequence(group)

        assertEquals(children, sequence.toList())
        assertEquals(children, sequence.toList())
    }
}
