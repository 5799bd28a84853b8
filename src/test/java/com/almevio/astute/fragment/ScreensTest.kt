/*
 * Runs the real activity over the sample data and drives home, details, favourites, more games,
 * the rating prompt, the premium lock and the play confirmation by clicking views. It then checks
 * the destination, the texts of list rows and the intents that get started. The helpers all read
 * the fragment the NavHostFragment currently shows, so each lookup by id finds the view of the
 * screen on top, and each click is followed by idle(500) before the next check.
 */
package com.almevio.astute.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.AppRun
import app.rating.RatingDialogFragment
import app.reportPurchase
import app.subscription
import com.android.billingclient.api.Purchase
import net.dotusu.pohe.parkour.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Home, details, favourites and more games, through the real activity on the sample data.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun AppRun.startAtHome() {
        start()
        waitFor { destination == R.id.navigation_home }
    }

    private fun AppRun.fragments() =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager

    /**
     * NavHostFragment makes the current destination its child manager's primary navigation
     * fragment; the !! throws if none is set yet.
     */
    private fun AppRun.screen(): View = fragments().primaryNavigationFragment!!.requireView()

    private fun AppRun.click(view: View) {
        view.performClick()
        idle(500)
    }

    private fun AppRun.click(id: Int) = click(screen().findViewById<View>(id))

    private fun AppRun.rows(list: Int): List<View> =
        screen().findViewById<RecyclerView>(list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Matches a row by its title text and clicks its poster; first throws NoSuchElementException
     * when no attached row has that name.
     */
    private fun AppRun.open(name: String) =
        click(rows(R.id.rvMain).first { text(it, R.id.ganeName) == name }.findViewById<View>(R.id.gamePoster))

    private fun AppRun.select(item: Int) {
        // Setting selectedItemId runs the same selection as a tap on that bottom navigation item,
        // so navigation follows.
        activity.binding.navView.selectedItemId = item
        idle(500)
    }

    private fun AppRun.yesOpens(): Intent {
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Clicks the positive button of the latest AlertDialog; nextStartedActivity removes the
        // intent it returns, so a second call sees only a later start.
        return shadowOf(context).nextStartedActivity
    }

    @Test
    fun homeListsTheGamesLessTheDeletedOneWithThePremiumMark() = AppRun().use { app ->
        app.startAtHome()
        val rows = app.rows(R.id.rvMain)

        assertEquals(listOf("Parkour Tower", "Sky Run Deluxe", "Rooftop Dash"), rows.map { text(it, R.id.ganeName) })
        // isShown is true only when the view and all its ancestors are visible, so a hidden parent
        // would also give false.
        assertEquals(listOf(false, true, false), rows.map { it.findViewById<View>(R.id.plusPremium).isShown })
    }

    @Test
    fun aReboundHomeRowLosesItsHeartWithTheLastFavourite() = AppRun().use { app ->
        app.startAtHome()
        app.open("Parkour Tower")
        app.click(R.id.like)
        app.click(R.id.arrowBack)
        // The like view's tag holds the like or no_like string, so the heart state can be read
        // without comparing drawables.
        val heart = { app.rows(R.id.rvMain).first().findViewById<View>(R.id.like).tag }
        assertEquals(context.getString(R.string.like), heart())

        // The rows are rebound in place, as a scroll rebinds them.
        app.activity.getPreferences(Context.MODE_PRIVATE).edit().putStringSet("favorites", emptySet()).commit()
        // notifyDataSetChanged rebinds the rows without new data, so the heart changes only if
        // binding reads the favourites again.
        app.screen().findViewById<RecyclerView>(R.id.rvMain).adapter!!.notifyDataSetChanged()
        app.idle()
        assertEquals(context.getString(R.string.no_like), heart())
    }

    @Test
    fun detailsShowTheGameAndItsLikeAddsAndRemovesTheFavourite() = AppRun().use { app ->
        app.startAtHome()
        app.open("Parkour Tower")
        assertEquals(R.id.detailsFragment, app.destination)
        assertEquals("Parkour Tower", text(app.screen(), R.id.name))
        assertEquals(listOf("Double Jump", "Speed Boots"), app.rows(R.id.shopRV).map { text(it, R.id.name) })
        // The shop list shows the game's passes and the achievements list its badges, in sample
        // order.
        assertEquals(listOf("First Floor", "Top of the Tower"), app.rows(R.id.achRV).map { text(it, R.id.name) })

        app.click(R.id.like)
        assertTrue(context.getString(R.string.add) in app.visibleTexts())
        app.click(R.id.arrowBack)
        assertEquals(R.id.navigation_home, app.destination)

        app.select(R.id.navigation_favorites)
        assertEquals(listOf("Parkour Tower"), app.rows(R.id.rvFavorite).map { text(it, R.id.name) })
        app.click(app.rows(R.id.rvFavorite).single())
        app.click(R.id.like)
        assertTrue(context.getString(R.string.removed) in app.visibleTexts())
        app.click(R.id.arrowBack)
        // Back from details opened via favourites returns to favourites, not home.
        assertEquals(R.id.navigation_favorites, app.destination)
        assertTrue(app.rows(R.id.rvFavorite).isEmpty())
        // Once the last favourite is removed, the list has no rows and the placeholder is shown.
        assertTrue(app.screen().findViewById<View>(R.id.emptyPlaceholder).isShown)
    }

    /**
     * Gives null once the dialog is dismissed, which is how the tests check it closed.
     */
    private fun AppRun.ratingDialog() = fragments().findFragmentByTag("rate_us") as RatingDialogFragment?

    private fun AppRun.tapFiveTimes() {
        repeat(4) {
            open("Rooftop Dash")
            assertEquals(R.id.detailsFragment, destination)
            click(R.id.arrowBack)
        }
        // The fifth tap is left open: callers check that it stayed on home with the dialog up
        // instead of reaching details.
        open("Rooftop Dash")
    }

    @Test
    fun everyFifthTapShowsTheRatingDialogUntilNever() = AppRun().use { app ->
        app.startAtHome()
        app.tapFiveTimes()
        assertEquals(R.id.navigation_home, app.destination)
        app.click(app.ratingDialog()!!.requireDialog().findViewById<View>(R.id.textView))
        assertNull(app.ratingDialog())

        // "Not now" asks again five taps later; "Never" stops the prompt.
        app.tapFiveTimes()
        assertEquals(R.id.navigation_home, app.destination)
        app.click(app.ratingDialog()!!.requireDialog().findViewById<View>(R.id.never))
        repeat(5) {
            app.open("Rooftop Dash")
            assertEquals(R.id.detailsFragment, app.destination)
            assertNull(app.ratingDialog())
            app.click(R.id.arrowBack)
        }
    }

    @Test
    fun aLockedPremiumGameSendsToBillingAndASubscriberPlaysIt() =
        AppRun(null, subscription("P1M" to "$4.99")).use { app ->
            app.start()
            app.waitFor { app.destination == R.id.billingFragment }
            app.click(app.activity.findViewById<View>(R.id.closeBilling))
            app.open("Sky Run Deluxe")
            assertEquals(context.getString(R.string.play_with_sub), text(app.screen(), R.id.play))

            app.click(R.id.play)
            assertEquals(R.id.billingFragment, app.destination)
            // getBoolean defaults to true here, so reading false proves the play button passed
            // type false explicitly.
            assertEquals(false, app.navController.currentBackStackEntry!!.arguments!!.getBoolean("type", true))

            // Once subscribed, billing returns to the unlocked game, and a tap on home opens it too.
            reportPurchase(Purchase.PurchaseState.PURCHASED)
            app.idle(500)
            // Billing pops back to the details screen it came from, which now shows the unlocked
            // play text.
            assertEquals(R.id.detailsFragment, app.destination)
            assertEquals(context.getString(R.string.play), text(app.screen(), R.id.play))
            app.click(R.id.arrowBack)
            app.open("Sky Run Deluxe")
            assertEquals(R.id.detailsFragment, app.destination)
        }

    @Test
    fun playAsksFirstAndYesOpensTheGame() = AppRun().use { app ->
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.roblox.client" })
        app.startAtHome()
        app.open("Parkour Tower")
        app.click(R.id.play)

        // A dialog has its own window, so its texts are read from its decor view and not from the
        // activity's.
        assertTrue(context.getString(R.string.do_you_shure) in app.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        val intent = app.yesOpens()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The intent carries this game's link from the sample data.
        assertEquals("https://example.com/games/parkour-tower", intent.dataString)
    }

    @Test
    fun moreGamesListsTheServerItemsAndYesOpensTheLink() = AppRun().use { app ->
        app.startAtHome()
        app.select(R.id.navigation_more_games)
        assertEquals(listOf("Wall Runner", "Block Jumper"), app.rows(R.id.rvMore).map { text(it, R.id.name) })

        // A tap on a more-games row asks first, and yes opens that item's url.
        app.click(app.rows(R.id.rvMore).first())
        val intent = app.yesOpens()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/apps/wall-runner", intent.dataString)
    }
}
