package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

object FactoryWrapper {
    // No fragment-scoped view model exists: every fragment takes MainViewModel from the activity.
    @JvmStatic
    fun wrap(fragment: Fragment, delegate: ViewModelProvider.Factory) = delegate
}
