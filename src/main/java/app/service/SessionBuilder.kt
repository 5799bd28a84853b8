package app.service

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * An activity's component: Hilt's FragmentComponentManager asks it for the component that injects
 * a fragment.
 */
class SessionBuilder(val owner: ApiServices) : GeneratedComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder {
    override fun fragmentComponentBuilder() = this
    override fun fragment(fragment: Fragment) = this
    override fun build() = FragmentInjector(owner)
}
