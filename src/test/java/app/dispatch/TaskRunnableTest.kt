/*
 * Checks that the task runnable picks its action from an integer kind: kinds 0, 1, 3 and 4 pass
 * the payload to their target's callback, and kind 2 throws the given strict-mode violation. The
 * first test collects each delivery into one list so order and identity are checked together. The
 * second test builds a real violation through a temporary FragmentStrictMode policy.
 */
package app.dispatch

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.h_2
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.fragment.app.t0_2
import counters.Counters
import events.EventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stats.StatsListener

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    /**
     * The order in this list is the order the runnables ran, since run is called directly on the
     * test thread.
     */
    private val delivered = mutableListOf<Any>()

    @Test
    fun kindsZeroOneThreeAndFourHandThePayloadToTheirTarget() {
        val fontCallback = object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) { delivered += typeface }
            override fun onFontRetrievalFailed(reason: Int) {}
        }
        val effect = object : h_2.c_2 {
            // a() takes no argument, so only the fact that it ran is recorded.
            override fun a() { delivered += "effect completed" }
        }
        val error = IllegalStateException("decoder failed")
        val counters = Counters()

        TaskRunnable(0, fontCallback, Typeface.MONOSPACE).run()
        TaskRunnable(1, effect, t0_2.b_2()).run()
        TaskRunnable(3, EventListener.Dispatcher { delivered += it }, error).run()
        TaskRunnable(4, StatsListener.Dispatcher { delivered += it }, counters).run()

        assertEquals(listOf(Typeface.MONOSPACE, "effect completed", error, counters), delivered)
    }

    @Test
    fun kindTwoThrowsTheStrictModeViolation() {
        var violation: Violation? = null
        val lax = FragmentStrictMode.defaultPolicy
        // A penalty listener captures the violation without throwing, and the previous policy is
        // put back in finally so later tests see it unchanged.
        FragmentStrictMode.defaultPolicy = FragmentStrictMode.Policy.Builder()
            .detectFragmentReuse().penaltyListener { violation = it }.build()
        try {
            FragmentStrictMode.onFragmentReuse(Fragment(), "previous-id")
        } finally {
            FragmentStrictMode.defaultPolicy = lax
        }

        // The same violation instance must come out of run.
        val thrown = assertThrows(Violation::class.java) { TaskRunnable(2, "MainFragment", violation!!).run() }

        assertSame(violation, thrown)
    }
}
