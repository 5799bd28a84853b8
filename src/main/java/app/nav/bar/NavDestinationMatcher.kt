@file:JvmName("NavDestinationMatcher")

package app.nav.bar

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

// true if the destination or one of its parents has the given id
fun hasDestination(destination: NavDestination, menuItemId: Int): Boolean {
    // Checks each element of the sequence built from the destination and stops at the first id
    // equal to menuItemId.
    val iterator = destination.hierarchy.iterator()
    while (iterator.hasNext()) {
        if (iterator.next().id == menuItemId) {
            return true
        }
    }
    return false
}
