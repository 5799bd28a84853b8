/*
 * Continuation base holding a coroutine context, by default copied from the completion; on release
 * it returns any intercepted wrapper to the context's interceptor and marks the slot released.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class ContextualContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    public constructor(completion: Continuation<Any?>?) :
            this(completion, completion?.context)

    /**
     * Throws when no context was given, as with a null completion passed to the one-argument
     * constructor.
     */
    public override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    protected override fun releaseIntercepted() {
        intercepted?.takeIf {
            it != this
        }?.let {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(it)
        }
        intercepted = ReleasedMarker
    }
}
