/*
 * Hosts the main screen: it inflates the layout, binds the nav host and the bottom navigation bar
 * by hand, and wires both to one NavController. Item taps go to the controller through
 * MultiCallback, and destination changes flow back to the bar through NavBarDestinationListener
 * and to the activity through DestinationChangeListener. If either required view is absent,
 * onCreate throws instead of showing a half-built screen.
 */
package com.almevio.astute.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.nav.bar.NavBarDestinationListener
import base.BaseActivity
import base.DestinationChangeListener
import callbacks.MultiCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.ActivityMainBinding
import java.lang.ref.WeakReference
import net.dotusu.pohe.parkour.app.R

class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the screen to portrait before the layout is inflated.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val view: View = this.layoutInflater.inflate(R.layout.activity_main, null, false)
        val layout = view as ConstraintLayout
        // Starts by blaming the nav host and switches to nav_view only once the host has been
        // found, so the exception names the first view that was missing.
        var missingId = R.id.navHostFragment
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.navHostFragment) != null) {
            val navView = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.nav_view)
            if (navView != null) {
                this.binding = ActivityMainBinding(layout, navView)
                this.setContentView(layout)

                val bottomNavigationView: BottomNavigationView = this.binding.navView
                // The cast assumes the container holds a NavHostFragment; no fragment or another
                // fragment type makes it throw.
                val navHostFragment: NavHostFragment = this.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

                val navController: NavController = navHostFragment.navController
                bottomNavigationView.setOnItemSelectedListener(
                        MultiCallback((navController), 2)
                )

                navController.addOnDestinationChangedListener(
                        NavBarDestinationListener(
                                 WeakReference(bottomNavigationView),
                                 (navController)
                        )
                )

                navController.addOnDestinationChangedListener(
                    DestinationChangeListener(this)
                )
                return
            }
            missingId = R.id.nav_view
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onStop() {
        super.onStop()
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
