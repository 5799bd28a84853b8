/*
 * Drives the ad click listener through a real activity, dialog and layout under Robolectric. With
 * no action on the ad, a click starts an ACTION_VIEW intent for its URL, removes the view from the
 * layout and reports the click. With an action, the presenter's handler gets the action and its
 * JSON data converted to a map, and no intent is started. The dialog is dismissed when the ad
 * asks, and the content id is reported in both cases.
 */
package app.model

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.RelativeLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdClickListenerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val handled = mutableListOf<Any?>()
    private val clicks = mutableListOf<String>()
    private val dialog = Dialog(activity)
    /**
     * The handler appends the action and then the data, so the list's order is asserted directly.
     */
    private val presenter = ContentPresenter("content-1", { _, action, data -> handled.addAll(listOf(action, data)) }, dialog)
    private val controller = AdController(ContentHandler(activity, presenter) { id, _ -> clicks.add(id) })
    private val layout = RelativeLayout(activity)
    /**
     * Added to the layout so the first test can see the click remove it.
     */
    private val closeView = AdView(activity).also { layout.addView(it) }

    @Test
    fun withoutActionOpensTheUrlAndReportsTheClick() {
        val ad = AdData().apply { url = "https://example.com/offer" }

        AdClickListener(controller, closeView, layout, null, ad).onClick(layout)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.com/offer", started.dataString)
        assertEquals(0, layout.childCount)
        assertEquals(listOf("content-1"), clicks)
        assertTrue(handled.isEmpty())
        assertFalse(presenter.actionTaken)
    }

    @Test
    fun actionRunsWithConvertedDataAndDismissesWhenAsked() {
        dialog.show()
        val ad = AdData().apply {
            action = "reward"
            // The JSON null arrives as a null value in the converted map.
            actionData = JSONObject("""{"amount":5,"note":null}""")
            url = "https://example.com/unused"
            dismissOnClick = true
        }

        AdClickListener(controller, null, layout, closeView, ad).onClick(layout)

        assertEquals(listOf("reward", mapOf("amount" to 5, "note" to null)), handled)
        assertTrue(presenter.actionTaken)
        // The url is ignored once an action is set.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf("content-1"), clicks)
        assertFalse(dialog.isShowing)
    }
}
