/*
 * Base for suspend lambdas taking two parameters, reporting arity 2 and rendering through Kotlin
 * reflection when no completion is attached.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class ArityLambda(completion: Continuation<Any?>?) : ContextualContinuation(completion), FunctionBase<Any?> {
    final override val arity: Int get() = 2
    final override fun toString(): String {
        return if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}
