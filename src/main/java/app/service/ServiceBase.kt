/*
 * The application component's contract: a release hook, the flag set Hilt reads for its fragment
 * getContext fix, and the activity component.
 */
package app.service

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent

abstract class ServiceBase : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    abstract fun release()
    abstract val fragmentGetContextFixFlags: Set<Boolean>
    abstract val newSession: SessionBuilder

    override fun getDisableFragmentGetContextFix() = fragmentGetContextFixFlags
}
