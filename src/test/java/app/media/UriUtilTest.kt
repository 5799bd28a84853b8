/*
 * Checks relative reference resolution against one fixed base. The cases cover path merging,
 * replacement of the authority and the query, fragments, and dot-segment removal that can't climb
 * above the root. An absolute reference is only normalised.
 */
package app.media

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UriUtilTest {
    private val base = "http://a/b/c/d;p?q"

    @Test
    fun resolvesTheUsualRelativeForms() {
        val cases = mapOf(
            "g" to "http://a/b/c/g",
            "./g" to "http://a/b/c/g",
            "g/" to "http://a/b/c/g/",
            "/g" to "http://a/g",
            "//g" to "http://g",
            "?y" to "http://a/b/c/d;p?y",
            "g?y" to "http://a/b/c/g?y",
            "#s" to "http://a/b/c/d;p?q#s",
            "" to "http://a/b/c/d;p?q",
            "." to "http://a/b/c/",
            ".." to "http://a/b/",
            "../g" to "http://a/b/g",
            "../../g" to "http://a/g",
            "../../../g" to "http://a/g",
            "https://x/y/../z" to "https://x/z"
        )
        // The reference is passed as the assertion message, so a failure names the case that
        // broke.
        cases.forEach { (reference, expected) ->
            assertEquals(reference, expected, UriUtil.resolveUriString(base, reference))
        }
        // A base with no path still gets a slash before the merged segment.
        assertEquals("http://host/g", UriUtil.resolveUriString("http://host", "g"))
    }
}
