package app.playcore

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.model.ReviewErrorCode

/**
 * Work for the review service: kind 0 runs on the connection's handler and hands it the request
 * [next]; kind 1 is the request to the service, which fails [source] here because no Play Store
 * gives review info.
 */
class ServiceTask(
    private val target: Any,
    private val source: TaskCompletionSource<Any>,
    private val next: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            (next as Runnable).run()
        } else {
            source.trySetException(ReviewException(ReviewErrorCode.PLAY_STORE_NOT_FOUND))
        }
    }
}
