/*
 * Runs ConstraintCheckRunnable on a ConstraintTrackingWorker built with no arguments, once with e
 * set to true and once without. With e true the run leaves a Retry value in f and no source.
 * Otherwise f takes the delegated future as its source, stays empty until that future is set, and
 * then reports the delegated value.
 */
package app.work

import androidx.concurrent.futures.ResolvableFuture
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ConstraintCheckRunnableTest {
    private val delegated = ResolvableFuture.create<Any>()

    @Test
    fun unmetConstraintsAskForARetry() {
        val worker = ConstraintTrackingWorker().apply { e = true }

        ConstraintCheckRunnable(worker, delegated).run()

        assertTrue(worker.f.value is ListenableWorker.Result.Retry)
        assertNull(worker.f.source)
    }

    @Test
    fun metConstraintsTakeTheDelegateFuturesResult() {
        val worker = ConstraintTrackingWorker()

        ConstraintCheckRunnable(worker, delegated).run()

        assertSame(delegated, worker.f.source)
        assertNull(worker.f.value)
        delegated.set("done")
        assertEquals("done", worker.f.value)
    }
}
