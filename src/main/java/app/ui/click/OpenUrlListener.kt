/*
 * Dialog button handler that opens the given url with a browsable ACTION_VIEW intent from the
 * splash fragment's context. If no activity can handle it, ActivityNotFoundException is caught and
 * an app_not_found snackbar is shown on the fragment's root view. The dialog and which arguments
 * are ignored.
 */
package app.ui.click

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.almevio.astute.fragment.SplashFragment
import net.dotusu.pohe.parkour.app.R
import app.rating.SnackbarHelper

internal class OpenUrlListener(private val fragment: SplashFragment, private val url: String) :
    DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        try {
            val intent = Intent()
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            ContextCompat.startActivity(fragment.requireContext(), intent, null)
        } catch (e: ActivityNotFoundException) {
            SnackbarHelper.showSnackbar(
                R.string.app_not_found,
                fragment.binding!!.root,
                fragment.resources,
                fragment.layoutInflater,
            )
        }
    }
}
