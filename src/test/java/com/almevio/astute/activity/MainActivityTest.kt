/*
 * Starts MainActivity with Robolectric against a ContentServer built from its sample data. The
 * server's URL is passed through a system property before each test, and the server is closed
 * after it. The first test checks that the nav host opens on the splash destination with the
 * bottom bar hidden. The second selects each bottom item in turn, idles the main looper, then
 * checks the destination, the type of the primary fragment, the bar's visibility and the checked
 * item.
 */
package com.almevio.astute.activity

import android.os.Looper
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.almevio.astute.fragment.FavoritesFragment
import com.almevio.astute.fragment.HomeFragment
import com.almevio.astute.fragment.MoreGamesFragment
import com.almevio.astute.fragment.SplashFragment
import contentserver.ContentServer
import net.dotusu.pohe.parkour.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = ContentServer(ContentServer.SAMPLE)

    @Before
    fun pointAppAtServer() {
        System.setProperty(ContentServer.PROPERTY, server.url)
    }

    @After
    fun stopServer() = server.close()

    /**
     * setup() takes the activity through create, start, resume and visible before it is returned.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.host() =
        supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    @Test
    fun startsOnTheSplashWithTheBottomBarHidden() {
        val activity = start()

        assertEquals(R.id.splashFragment, activity.host().navController.currentDestination?.id)
        assertTrue(activity.host().childFragmentManager.primaryNavigationFragment is SplashFragment)
        assertFalse(activity.binding.navView.isVisible)
    }

    @Test
    fun eachBottomItemOpensItsScreenAndIsChecked() {
        val activity = start()
        val navView = activity.binding.navView
        // Insertion order fixes the order of selections, so each item is reached from the screen
        // of the one before.
        val screens = linkedMapOf(
            R.id.navigation_favorites to FavoritesFragment::class.java,
            R.id.navigation_more_games to MoreGamesFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java,
        )

        for ((itemId, screen) in screens) {
            navView.selectedItemId = itemId
            // Idling the main looper lets the work queued by the selection finish before the
            // checks read the navigation state.
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(itemId, activity.host().navController.currentDestination?.id)
            assertTrue(screen.isInstance(activity.host().childFragmentManager.primaryNavigationFragment))
            assertTrue(navView.isVisible)
            assertTrue(navView.menu.findItem(itemId).isChecked)
        }
    }
}
