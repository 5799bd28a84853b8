/*
 * Measures foreground sessions. A lifecycle callback counts started activities, stamps the session
 * start when the count leaves zero, and launches endSessionTask when it returns to zero. Guarded
 * by the running flag, the task adds the duration to the stored total and records a session event.
 * It then tries to send events for up to about 300 ms, flushes the writer and notifies
 * sessionTick.
 */
package app.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.vungle.warren.utility.e_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionTracker {

    /**
     * Pairs starts with ends, because only a false-to-true change stamps the start and only a
     * true-to-false change runs the end work.
     */
    public final AtomicBoolean running = new AtomicBoolean();
    public final SessionManager sessionManager;

    public SessionTracker(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * A session runs while any of the app's activities is started; when the last one stops,
     * endSessionTask runs on a thread of its own.
     */
    public static void startSessionTracking(Context context) {
        // The shared manager is created lazily on the first call.
        if (SessionManager.instance == null) {
            SessionManager.instance = new SessionManager(context);
        }
        final SessionTracker tracker = new SessionTracker(SessionManager.instance);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    // The count is changed only from these lifecycle callbacks, which Android
                    // calls on the main thread.
                    private int started;

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // The post-increment compares the old value, so only the first started
                        // activity can stamp the start time.
                        if (started++ == 0 && tracker.running.compareAndSet(false, true)) {
                            tracker.sessionManager.sessionStart = SystemClock.elapsedRealtime();
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // Only the last stop ends the session, and the work runs on a new thread
                        // because it writes preferences and may wait up to about 300 ms.
                        if (--started == 0) {
                            new Thread(tracker.endSessionTask).start();
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

                    @Override
                    public void onActivityResumed(Activity activity) {}

                    @Override
                    public void onActivityPaused(Activity activity) {}

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                    @Override
                    public void onActivityDestroyed(Activity activity) {}
                });
    }

    public final Runnable endSessionTask = new Runnable() {
        @Override
        public void run() {
            if (running.compareAndSet(true, false)) {
                e_2.o("The session ended");
                SessionManager manager = sessionManager;
                // getClass here throws NullPointerException when the manager is null.
                manager.getClass();
                long duration = SystemClock.elapsedRealtime() - manager.sessionStart;
                SessionStorage storage = manager.storage;
                // The storage lock keeps the read-add-write of the total from interleaving with
                // other holders of that lock.
                synchronized (storage) {
                    // For example, a stored 60000 ms plus a 15000 ms session stores 75000.
                    long total = storage.preferences.totalSessionTimePref.get() + duration;
                    PreferenceValue pref = storage.preferences.totalSessionTimePref;
                    pref.preferences.edit().putLong(pref.key, total).apply();
                    storage.info.totalSessionTime = total;
                }
                EventMessage.SessionEvent event = manager.createEvent(SessionType.APP, "session");
                event.duration = duration;
                manager.addEvent(event);
                // Resetting the start to zero after the duration is taken leaves no stale start
                // time.
                manager.sessionStart = 0L;
                manager.storage.recordSession(event.name, duration);
                SessionSender sender = manager.sender;
                // With an endpoint set, it sends only if the writer is idle, then polls until the
                // writer is idle or 300 ms pass, and an interrupt ends the wait early.
                if (sender.endpoint != null) {
                    if (!sender.writer.isBusy()) {
                        sender.send(true);
                    }
                    long deadline = SystemClock.elapsedRealtime() + 300L;
                    while (!!sender.writer.isBusy() && deadline - SystemClock.elapsedRealtime() > 0L) {
                        try {
                            Thread.sleep(0L);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                // The flush runs whether or not a send took place.
                sender.writer.flush();
                EventHub.sessionTick.notifyObservers();
            }
        }
    };
}
