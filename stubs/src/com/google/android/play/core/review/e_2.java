// Stands in for Play review's internal review service (e_2): its package name (b), its logger (c)
// and its connection to the Play Store's review service (a). No Play Store exists here, so there is
// never a connection: a stays null and every review request fails at once.
package com.google.android.play.core.review;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class e_2 {
    public static final Logger c = new Logger("ReviewService : ");

    public final Connection a = null;
    public final String b;

    public e_2(Context context) {
        b = context.getPackageName();
    }

    public static final class Logger {
        public final String prefix;

        Logger(String prefix) {
            this.prefix = prefix;
        }

        public void log(String format, Object... args) {
            if (Log.isLoggable("PlayCore", Log.INFO)) {
                Log.i("PlayCore", prefix + String.format(Locale.US, format, args));
            }
        }
    }

    /** A bound Play Store review service; none exists here. */
    public interface Connection {
        Object getLock();

        Collection<TaskCompletionSource<?>> getPendingSources();

        AtomicInteger getBindCount();

        Logger getLogger();

        Handler handler();
    }
}
