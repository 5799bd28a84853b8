package app.fetch

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options
import java.io.File

internal class FileUriMapper(val mode: Int) : Mapper<Any, Any> {
    // Mode 0 maps a file URI to a File; any other mode parses a string into a Uri.
    override fun map(data: Any, options: Options): Any? {
        return when (mode) {
            0 -> mapFile(data as Uri)
            else -> Uri.parse(data as String)
        }
    }

    /**
     * Returns null instead of throwing when the URI is not a usable local file path.
     */
    private fun mapFile(data: Uri): File? {
        if (!data.isValid) {
            return null
        }
        return data.toFile()
    }

    /**
     * Accepts absolute paths with no scheme or the 'file' scheme,
     * except 'file' URIs that point into the assets folder.
     */
    private val Uri.isValid: Boolean
        get() {
            return !(scheme == ContentResolver.SCHEME_FILE &&
                pathSegments.firstOrNull() == "android_asset") &&
                (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                path.orEmpty().let { it.isNotEmpty() && it[0] == '/' } &&
                pathSegments.firstOrNull() != null
        }

    private fun Uri.toFile(): File {
        val uri = if (scheme != null) {
            // Remove the scheme from the Uri to make it parseable by File.
            buildUpon().scheme(null).build()
        } else {
            this
        }
        return File(uri.toString())
    }
}
