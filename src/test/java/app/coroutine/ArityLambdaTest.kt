/*
 * Exercises the coroutine lambda base class through a two-argument subclass. It checks that the
 * subclass reports arity 2, that toString renders the function type when no completion is given
 * and a continuation when one is, and that the context is read from the completion.
 */
package app.coroutine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class ArityLambdaTest {
    private class TwoArgumentLambda(completion: Continuation<Any?>?) :
        ArityLambda(completion), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any? = p1
        /**
         * Does nothing, so the completion is never resumed and the test only reads properties.
         */
        override fun resumeWith(result: Result<Any?>) {}
    }

    @Test
    fun withoutCompletionItPrintsAsALambdaWithOneItTakesTheContext() {
        val completion = Continuation<Any?>(EmptyCoroutineContext) {}
        val started = TwoArgumentLambda(completion)
        val bare = TwoArgumentLambda(null)

        assertEquals(2, bare.arity)
        assertTrue(bare.toString(), bare.toString().startsWith("Function2<"))
        assertSame(EmptyCoroutineContext, started.context)
        assertTrue(started.toString().startsWith("Continuation at "))
    }
}
