/*
 * Opens a stored URL in a browsable activity when a dialog button is pressed. An error snackbar is
 * shown on the given view when the URL is null or empty, or when no activity can handle it.
 */
package app.list

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.rating.SnackbarHelper
import net.dotusu.pohe.parkour.app.R

class UrlDialogClickListener(
    private val context: Context,
    private val inflater: LayoutInflater,
    private val view: View,
    private val url: String?
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        val url = url
        if (url != null && url.isNotEmpty()) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // CATEGORY_BROWSABLE limits the match to activities that accept links opened from
                // a browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse(url)
                // ContextCompat.startActivity with null options ends in context.startActivity, and
                // the early return keeps the snackbar from also showing after a successful launch.
                ContextCompat.startActivity(context, intent, null)
                return
            } catch (e: ActivityNotFoundException) {
                // No browser available; fall through to the error message
            }
        }

        SnackbarHelper.showSnackbar(
            R.string.error_serialize,
            view,
            view.context.resources,
            inflater
        )

    }
}
