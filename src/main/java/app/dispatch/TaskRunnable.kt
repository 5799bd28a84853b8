/*
 * Runs one deferred callback chosen by kind, so many call sites can post the same Runnable type
 * with a target and a payload. Each branch casts target and payload to the types it expects and
 * hands them on, so a kind paired with mismatched objects fails with a ClassCastException when
 * run. Nothing is returned; results travel only through the callbacks that are invoked.
 */
package app.dispatch

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import com.my.target.k5_2
import com.my.target.z8_2
import com.my.tracker.obfuscated.j0_2
import com.my.tracker.obfuscated.m_2
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.impl.a2_2
import com.yandex.mobile.ads.mediation.base.MediatedBidderTokenLoadListener
import com.yandex.mobile.ads.mediation.base.mtc
import com.yandex.mobile.ads.nativeads.s_2
import counters.Counters
import events.EventListener
import stats.StatsListener

/**
 * Runs one of several deferred callbacks, selected by [kind].
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as android.graphics.Typeface)
            }
            1 -> {
                val change = target as androidx.fragment.app.h_2.c_2
                val operation = payload as androidx.fragment.app.t0_2.b_2
                // The log line is reached only after change.a() returns normally, so a throw there
                // skips the message.
                change.a()
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(android.util.Log.VERBOSE)) {
                    android.util.Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
            }
            2 -> {
                val message = target as String
                val violation = payload as Violation
                android.util.Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", violation)
                // Rethrowing after logging lets the violation propagate out of run to whatever
                // thread or executor runs this task, as PENALTY_DEATH asks.
                throw violation
            }
            3 -> {
                val task = target as EventListener.Dispatcher
                val exception = payload as Exception
                task.listener.onError(exception)
            }
            4 -> {
                val task = target as StatsListener.Dispatcher
                val counters = payload as Counters
                // Synchronizes with writers of the counters before handing them on
                synchronized(counters) {}
                val listener = task.listener
                // The listener receives the same Counters instance that was locked above, not a
                // copy.
                listener.onStatsReleased(counters)
            }
            5 -> {
                k5_2.a(target as k5_2, payload as Context)
            }
            6 -> {
                z8_2.a(target as z8_2, payload as Context)
            }
            7 -> {
                j0_2.a(target as j0_2, payload as List<*>)
            }
            8 -> {
                m_2.g(target as m_2, payload as m_2.b_2)
            }
            9 -> {
                com.yandex.mobile.ads.core.initializer.e_2.d(
                    target as com.yandex.mobile.ads.core.initializer.e_2,
                    payload as com.yandex.mobile.ads.core.initializer.e_2.b_2
                )
            }
            10 -> {
                mtc.c(target as Context, payload as MediatedBidderTokenLoadListener)
            }
            11 -> {
                s_2.b(target as a2_2, payload as s_2)
            }
            else -> {
                // Any kind outside 0 to 11, not just 12, lands here, so an unexpected kind fails
                // at these casts unless target and payload happen to match.
                com.yandex.mobile.ads.rewarded.a_2.d(target as com.yandex.mobile.ads.rewarded.a_2, payload as AdRequestError)
            }
        }
    }
}
