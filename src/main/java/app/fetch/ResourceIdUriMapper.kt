package app.fetch

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

internal class ResourceIdUriMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options): Uri? {
        val context = options.context
        if (!data.resourceIdExists(context)) {
            return null
        }

        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$data")
    }

    private fun Int.resourceIdExists(context: Context): Boolean {
        return try {
            // An unknown id throws NotFoundException, which is caught below.
            context.resources.getResourceEntryName(this) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
