package app.nav.bar

import androidx.navigation.c_2
import androidx.navigation.j_2
import androidx.navigation.m_2
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class NavBarDestinationListener(
    private val viewRef: WeakReference<NavigationBarView>,
    navController: m_2,
) : c_2.b_2 {

    private val controller: c_2 = navController

    override fun a(
        controller: c_2,
        destination: j_2,
    ) {
        // The view is held weakly. Once it has been collected, the listener removes itself from
        // the controller's listeners and stops reacting to destination changes.
        val view = viewRef.get()
        if (view == null) {
            this.controller.p.remove(this)
            return
        }
        // Destinations of type b1.c_2 leave the menu's checked item unchanged.
        if (destination is b1.c_2) return

        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Every item whose id matches the destination or one of its parents is checked, not
            // just the first match.
            if (hasDestination(destination, item.itemId)) {
                item.isChecked = true
            }
        }
    }
}
