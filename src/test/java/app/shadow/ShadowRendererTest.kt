/*
 * Checks that ShadowRenderer's edge paint starts as black with alpha 0x44. After setShadowColor
 * the start, middle and end colors keep the given RGB while alpha steps down from 0x44 to 0x14 to
 * 0x00, and the edge paint takes the start color.
 */
package app.shadow

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShadowRendererTest {

    @Test
    fun shadowColorFadesFromStartToEnd() {
        val renderer = ShadowRenderer()
        assertEquals(0x44000000, renderer.edgePaint.color)

        renderer.setShadowColor(Color.RED)

        assertEquals(0x44FF0000, renderer.startColor)
        assertEquals(0x14FF0000, renderer.middleColor)
        assertEquals(0x00FF0000, renderer.endColor)
        assertEquals(0x44FF0000, renderer.edgePaint.color)
    }
}
