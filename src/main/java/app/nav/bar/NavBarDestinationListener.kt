/*
 * Keeps a NavigationBarView's checked menu item in step with the NavController's current
 * destination, checking every item whose id matches the destination or one of its parent graphs
 * through hasDestination. The view is held weakly, and dialog destinations are skipped.
 */
package app.nav.bar

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class NavBarDestinationListener(
    private val viewRef: WeakReference<NavigationBarView>,
    navController: NavController,
) : NavController.OnDestinationChangedListener {

    private val controller: NavController = navController

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val view = viewRef.get()
        if (view == null) {
            // Once the bar has been collected, the next destination change unregisters this
            // listener from the controller given at construction.
            this.controller.removeOnDestinationChangedListener(this)
            return
        }
        // Floating destinations (dialogs) leave the menu's checked item unchanged.
        if (destination is FloatingWindow) return

        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (hasDestination(destination, item.itemId)) {
                item.isChecked = true
            }
        }
    }
}
