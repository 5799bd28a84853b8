package app.model;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.cases.flow.ApiHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;

public final class ActivityTracker {

    public static final ApiHolder activityRef = new ApiHolder(2);
    public static final Set<Activity> activities = Collections.synchronizedSet(new TrackedSet<>());
    public static final ApiHolder fragmentRef = new ApiHolder(2);

    /**
     * Prefers the weakly held activity. If it was collected or never set, returns any tracked
     * activity, or null when the set is empty.
     */
    @Nullable
    public static Activity getCurrentActivity() {
        Reference<?> ref = (WeakReference<?>) activityRef.value;
        Activity activity = (Activity) (ref != null ? ref.get() : null);
        if (activity != null) {
            return activity;
        }

        // Iterating a synchronizedSet requires holding its lock.
        synchronized (activities) {
            if (activities.iterator().hasNext()) {
                return activities.iterator().next();
            }
        }
        return null;
    }
}
