/*
 * Exposes the bottom navigation view; root is accepted but not kept.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

class ActivityMainBinding(root: ConstraintLayout, val navView: BottomNavigationView)
