package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Stands where an intercepted continuation was once it has been released.
 */
internal object ReleasedMarker : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
}
