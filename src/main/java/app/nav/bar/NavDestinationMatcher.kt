@file:JvmName("NavDestinationMatcher")

package app.nav.bar

import androidx.navigation.i_2
import androidx.navigation.j_2

// true if the destination or one of its parents has the given id
fun hasDestination(destination: j_2, menuItemId: Int): Boolean {
    // Checks each element of the sequence built from the destination and stops at the first id
    // equal to menuItemId.
    val iterator = mb.i_2.X(destination, i_2.j).iterator()
    while (iterator.hasNext()) {
        if ((iterator.next() as j_2).j == menuItemId) {
            return true
        }
    }
    return false
}
