package base

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.almevio.astute.activity.MainActivity

// The bottom bar shows on the destinations of its menu only (not on splash, billing or details).
class DestinationChangeListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val navView = activity.binding.navView
        navView.isVisible = navView.menu.findItem(destination.id) != null
    }
}
