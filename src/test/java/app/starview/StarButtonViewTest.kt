/*
 * Builds a StarButtonView from the application context and checks that it inflated exactly one
 * child. findCachedViewById must find the star image as an ImageView, and a second lookup must
 * return the same instance.
 */
package app.starview

import android.content.Context
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import net.dotusu.pohe.parkour.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StarButtonViewTest {

    @Test
    fun inflatesItsLayoutAndCachesLookups() {
        val view = StarButtonView(ApplicationProvider.getApplicationContext<Context>())

        assertEquals(1, view.childCount)
        val image = view.findCachedViewById(R.id.star_button_image)
        assertTrue(image is ImageView)
        assertSame(image, view.findCachedViewById(R.id.star_button_image))
    }
}
