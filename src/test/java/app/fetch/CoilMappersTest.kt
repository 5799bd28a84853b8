/*
 * Tests three Coil mappers against Robolectric's application context. File URIs map to Files
 * unless they point under android_asset, resource ids map to android.resource URIs built with the
 * package name, and a type/name resource URI maps to its numeric id URI. Inputs that don't resolve
 * map to null.
 */
package app.fetch

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import coil.request.Options
import net.dotusu.pohe.parkour.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CoilMappersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val options = Options(context)
    /**
     * The expected URIs are built on this base, so they follow whatever package name Robolectric
     * assigns.
     */
    private val resourceBase = "android.resource://${context.packageName}"

    @Test
    fun fileUriMapsToAFileUnlessItPointsIntoAssets() {
        val mapper = FileUriMapper(0)

        assertEquals(File("/sdcard/images/cat.png"), mapper.map(Uri.parse("file:///sdcard/images/cat.png"), options))
        assertNull(mapper.map(Uri.parse("file:///android_asset/cat.png"), options))
        // Kind 1 takes a plain string and parses it into a Uri.
        assertEquals(Uri.parse("https://example.com/a.png"), FileUriMapper(1).map("https://example.com/a.png", options))
    }

    @Test
    fun resourceIdMapsToAnAndroidResourceUri() {
        val mapper = ResourceIdUriMapper()

        assertEquals(Uri.parse("$resourceBase/${R.string.app_name}"), mapper.map(R.string.app_name, options))
        // An id that resolves to no resource gives null rather than a URI.
        assertNull(mapper.map(0x7f7fffff, options))
    }

    @Test
    fun namedResourceUriMapsToItsIdUri() {
        val mapper = ResourceMapper(1)

        assertEquals(
            Uri.parse("$resourceBase/${R.layout.star_button_layout}"),
            mapper.map(Uri.parse("$resourceBase/layout/star_button_layout"), options)
        )
        // Without the type segment the path holds only a name, which doesn't resolve, so the
        // result is null.
        assertNull(mapper.map(Uri.parse("$resourceBase/star_button_layout"), options))
    }
}
