/*
 * Supplies an activity lifecycle callback and lifecycle observer in which every callback returns
 * without doing anything, so registering it has no effect on activities.
 */
package com.almevio.astute.mobAds

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver

/**
 * LifecycleObserver adds no methods, and no annotated handlers exist here, so only the empty
 * activity callbacks apply.
 */
class ActivityCallbackAttach : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        return
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        return
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

        return
    }

    override fun onActivityDestroyed(activity: Activity) {

        return
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        return
    }

    override fun onActivityStopped(activity: Activity) {
        return
    }
}
