package app.playcore

import java.util.Locale

/**
 * Formats Play Core log messages the way the review service's logger does: its prefix, then the
 * message with its arguments.
 */
object PlayCoreLogger {
    fun format(prefix: String, msg: String, args: Array<Any>): String =
        prefix + String.format(Locale.US, msg, *args)
}
