package callbacks

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView

/**
 * The bottom bar's item listener. Kind 2 opens the item's destination in place of the current
 * top-level screen, so Back leaves the app instead of walking through earlier tabs.
 */
class MultiCallback(private val navController: NavController, private val kind: Int) :
    NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (kind != 2) return false
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.id, false)
            .build()
        navController.navigate(item.itemId, null, options)
        return true
    }
}
