/*
 * Converts Coil data in one of two modes: raw bytes become a ByteBuffer, and named
 * android.resource URIs (package, then type and name) become numeric-id URIs by looking up the
 * identifier in the target package's resources.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options
import java.nio.ByteBuffer

internal class ResourceMapper(val mode: Int) : Mapper<Any, Any> {
    // Mode 0 wraps a byte array; any other mode resolves android.resource URIs.
    override fun map(data: Any, options: Options): Any? {
        return when (mode) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            else -> mapResource(data as Uri, options)
        }
    }

    private fun mapResource(data: Uri, options: Options): Uri? {
        // Only URIs with a non-blank authority and exactly two path segments, the type and then
        // the name, pass this check.
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE || !data.isValid) {
            return null
        }

        val authority = data.authority.orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(authority)

        @Suppress("DEPRECATION")
        val resId = resources.getIdentifier(
            data.pathSegments[1],
            data.pathSegments[0],
            authority
        )
        // getIdentifier returns 0 for an unknown name, so a well-formed but unresolvable URI
        // throws instead of returning null.
        check(resId != 0) { "Invalid android.resource URI: $data"}

        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
    }

    private val Uri.isValid: Boolean
        get() {
            return !authority.isNullOrBlank() && pathSegments.size == 2
        }
}
