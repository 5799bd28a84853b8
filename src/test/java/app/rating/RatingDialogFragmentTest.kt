/*
 * Shows RatingDialogFragment in a started app activity, sets the star rating, presses the button,
 * then checks which store link was started and that the dismiss flag was saved.
 * checkActivities(true) makes the shadow context refuse to start intents that no activity
 * resolves. Registering a single URI with canOpen therefore decides between the market link and
 * the web link. Five and four stars open a link, two stars open none, and every case stores
 * DISMISS_TAG.
 */
package app.rating

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.RatingBar
import app.AppRun
import net.dotusu.pohe.parkour.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RatingDialogFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val market = Uri.parse("market://details?id=${context.packageName}")
    private val web = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")

    @Before
    fun onlyResolvedLinksOpen() = shadowOf(context).checkActivities(true)

    private fun canOpen(uri: Uri) = shadowOf(context.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, uri),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.Open" } }
    )

    /**
     * The rating is set on the bar before the click, and the flag is read from the private "app"
     * preferences after idle(500). use closes the AppRun once the checks are done.
     */
    private fun rate(stars: Float) = AppRun().use { app ->
        app.start()
        RatingDialogFragment().show(app.activity.supportFragmentManager, "rate_us")
        app.idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rating).rating = stars
        dialog.findViewById<android.view.View>(R.id.button).performClick()
        app.idle(500)
        assertTrue(context.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("DISMISS_TAG", false))
    }

    @Test
    fun fiveStarsOpenTheMarketLinkAndStoreTheFlag() {
        canOpen(market)
        rate(5f)
        assertEquals(market, shadowOf(context).nextStartedActivity.data)
    }

    @Test
    fun withoutAMarketAppTheWebLinkOpens() {
        canOpen(web)
        // Only the web URI resolves here, so the web link is the activity that gets started for a
        // four-star rating.
        rate(4f)
        assertEquals(web, shadowOf(context).nextStartedActivity.data)
    }

    @Test
    fun twoStarsOpenNothingAndStoreTheFlag() {
        canOpen(market)
        rate(2f)
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
