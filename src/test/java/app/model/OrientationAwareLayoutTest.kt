/*
 * Measures the orientation-aware layout on a landscape device configuration, with a source that
 * has assets for portrait only or for both orientations. With portrait assets only, the layout
 * stays in portrait, rotates the content 270 degrees and lays it out with width and height swapped
 * so that it fills the landscape frame. With both, it follows the device and leaves the content
 * unrotated.
 */
package app.model

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp-land")
class OrientationAwareLayoutTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * EXACTLY specs pin the layout to 800 by 480, the landscape frame both tests use.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * A non-null value marks that orientation's image or layout as present; the source for
     * landscape = false carries portrait assets only.
     */
    private fun source(landscape: Boolean) = OrientationSource().apply {
        imageUrl = "https://example.com/ad.png"
        portraitImage = Any()
        portraitLayout = Any()
        if (landscape) {
            landscapeImage = Any()
            landscapeLayout = Any()
        }
    }

    @Test
    fun landscapeDisplayWithOnlyPortraitAssetsTurnsTheContent() {
        val content = ContentView(context)
        val layout = OrientationAwareLayout(context, source(landscape = false), content)

        layout.measure(exactly(800), exactly(480))
        layout.layout(0, 0, 800, 480)

        assertEquals(Orientation.PORTRAIT, layout.currentOrientation)
        assertFalse(content.landscape)
        assertEquals(270f, content.rotation)
        // laid out upright as 480 x 800, so once turned it covers the frame
        assertEquals(480, content.width)
        assertEquals(800, content.height)
    }

    @Test
    fun bothSidesUsableFollowTheDeviceUnturned() {
        val content = ContentView(context)
        val layout = OrientationAwareLayout(context, source(landscape = true), content)

        // Measuring alone settles the orientation; this test runs no layout pass.
        layout.measure(exactly(800), exactly(480))

        assertEquals(Orientation.LANDSCAPE, layout.currentOrientation)
        assertTrue(content.landscape)
        assertEquals(0f, content.rotation)
    }
}
