/*
 * Returns the current activity, preferring the one held weakly in activityRef and falling back to
 * any member of the shared activities set when that reference is unset or has been cleared.
 */
package app.model;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class ActivityTracker {

    public static final AtomicReference<Object> activityRef = new AtomicReference<>();
    /**
     * The set is wrapped by Collections.synchronizedSet, so single calls lock the set itself, and
     * iteration must hold that same lock, as getCurrentActivity does.
     */
    public static final Set<Activity> activities = Collections.synchronizedSet(new TrackedSet<>());
    public static final AtomicReference<Object> fragmentRef = new AtomicReference<>();

    @Nullable
    public static Activity getCurrentActivity() {
        // activityRef must hold a WeakReference or null, since any other type makes this cast
        // throw ClassCastException.
        Reference<?> ref = (WeakReference<?>) activityRef.get();
        Activity activity = (Activity) (ref != null ? ref.get() : null);
        if (activity != null) {
            return activity;
        }

        synchronized (activities) {
            if (activities.iterator().hasNext()) {
                return activities.iterator().next();
            }
        }
        return null;
    }
}
