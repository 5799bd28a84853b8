package support

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix

object ContextSupport {
    // Reads the flag from the application's component (ApiServices.fragmentGetContextFixFlags).
    @JvmStatic
    fun isReady(context: Context) = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
