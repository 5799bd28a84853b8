package app.service

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent

abstract class ServiceBase : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    abstract fun release()
    abstract val defaultConfig: Set<Boolean>
    abstract val newSession: SessionBuilder

    override fun getDisableFragmentGetContextFix() = defaultConfig
}
