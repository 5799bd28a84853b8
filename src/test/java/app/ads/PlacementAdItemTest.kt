/*
 * Checks that PlacementAdItem takes its id from the first ad in the envelope and carries the
 * placement through into toAdvertisement.
 */
package app.ads

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PlacementAdItemTest {
    private val envelope = JsonParser.parseString(
        """{"ads":[{"placement_reference_id":"REWARDED-1","id":"ad-7"},{"placement_reference_id":"OTHER","id":"ad-8"}]}"""
    ).asJsonObject

    @Test
    fun firstAdOfTheEnvelopeGivesTheIdAndPlacement() {
        // Only REWARDED-1 is given as a placement, so ad-8, under OTHER, is not the one picked.
        val item = PlacementAdItem(envelope, arrayOf("REWARDED-1"))

        assertEquals("ad-7", item.adId)
        val advertisement = item.toAdvertisement()
        assertEquals("REWARDED-1", advertisement.P)
        assertTrue(advertisement.N)
    }
}
