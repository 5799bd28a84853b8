/*
 * Describes a typed activity launch: createIntent builds the request from input I,
 * getSynchronousResult may answer without launching, and parseResult decodes the reply.
 */
package activity.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity

abstract class ActivityResultContract<I, O> {

    class SynchronousResult<out T>(val value: T)

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? {
        return null
    }

    abstract fun parseResult(resultCode: Int, intent: Intent?): O?
}
