/*
 * Checks the Coil keyer for Uri data under a night-mode Robolectric configuration:
 * android.resource URIs get a suffix taken from the configuration, while other schemes are keyed
 * by their plain string.
 */
package app.cache.keys

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import coil.request.Options
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class UriCacheKeyerTest {
    private val options = Options(ApplicationProvider.getApplicationContext<Context>())

    @Test
    @Config(qualifiers = "night")
    fun resourceUriKeyCarriesTheNightBitsOtherUrisStayAsTheyAre() {
        val keyer = UriCacheKeyer()

        // The dash suffix follows from the night qualifier set above, so one resource id gets a
        // different key by day and by night.
        assertEquals("android.resource://app/2131034112-32", keyer.key(Uri.parse("android.resource://app/2131034112"), options))
        assertEquals("https://example.com/a.png", keyer.key(Uri.parse("https://example.com/a.png"), options))
    }
}
