/*
 * Once a task completes, removes the source it was registered for from the connection's pending
 * sources, holding the connection's lock around the removal. The task's own result is never read.
 */
package app.playcore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.e_2

/**
 * Drops a finished request's source from the connection's pending ones.
 */
class PendingSourceListener(
    private val connection: e_2.Connection,
    private val source: TaskCompletionSource<Any>,
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        synchronized(connection.lock) {
            connection.pendingSources.remove(source)
        }
    }
}
