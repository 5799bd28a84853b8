package app.coroutine

import java.io.Serializable
import kotlin.coroutines.Continuation

/**
 * The base of the continuations here: it keeps the continuation to resume when this one is done.
 */
public abstract class BaseContinuation(public val completion: Continuation<Any?>?) : Continuation<Any?>, Serializable {

    /** Hands an intercepted continuation back to its interceptor; nothing to do by default. */
    protected open fun releaseIntercepted() {
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
