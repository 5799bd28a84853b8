/*
 * Derives Coil cache keys from Uri data; android.resource URIs also carry the night-mode bits, so
 * the day and night versions of one resource get separate entries.
 */
package app.cache.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriCacheKeyer : Keyer<Any> {
      override fun key(data: Any, options: Options): String {
          val uri = data as Uri
          return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
              // Include the night mode in the cache key.
              val uiMode = options.context.resources.configuration.uiMode
              // Masking drops all other uiMode bits.
              val nightFlags = uiMode and Configuration.UI_MODE_NIGHT_MASK
              "$uri-$nightFlags"
          } else {
              uri.toString()
          }
      }
  }
