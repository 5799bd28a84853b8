/*
 * Handles clicks by integer kind, casting the target to the type each kind expects. Kind 0 shows a
 * confirmation dialog on a DetailsFragment, and its message and Yes action depend on whether a
 * given package is installed. If it is, Yes opens the item's url with a browsable view intent; if
 * not, Yes opens the store page for that package. Kind 1 starts SplashFragment initialization,
 * kind 2 clears the rating dialog's dismissed flag and closes it, kind 3 calls u() on m_2, and
 * other kinds go to j7_2.a.
 */
package app.ui.click

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.my.target.j7_2
import app.list.DialogCancelListener
import net.dotusu.pohe.parkour.app.R
import app.rating.RatingDialogFragment
import app.rating.SnackbarHelper

class ButtonClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as com.almevio.astute.fragment.DetailsFragment
                // getPackageInfo throws when the package is absent. Any exception maps to false,
                // so the lookup never aborts the click and simply picks the not-installed branch.
                val roblox = try {
                    fragment.requireContext().packageManager
                        .getPackageInfo("com.roblox.client", 0)
                    true
                } catch (e: Exception) { false }
                val dialogListener = if (roblox) {
                    val onYes = {
                        val url = fragment.data?.url
                        val launched = url.isNullOrEmpty().not() && try {
                            val intent = android.content.Intent()
                            intent.action = android.content.Intent.ACTION_VIEW
                            intent.addCategory(android.content.Intent.CATEGORY_BROWSABLE)
                            intent.data = android.net.Uri.parse(url)
                            ContextCompat.startActivity(fragment.requireContext(), intent, null)
                            true
                        } catch (e: android.content.ActivityNotFoundException) { false }
                        if (!launched) {
                            SnackbarHelper.showSnackbar(R.string.error_serialize, fragment.binding!!.root, fragment.resources, fragment.layoutInflater)
                        }
                        Unit
                    }
                    // Pairs the Yes action with its message resource id. The dialog below reads
                    // .second for the message and calls .first when Yes is tapped.
                    onYes to R.string.do_you_shure
                } else {
                    val onYes = {
                        try {
                            val intent = android.content.Intent()
                            intent.action = android.content.Intent.ACTION_VIEW
                            intent.addCategory(android.content.Intent.CATEGORY_BROWSABLE)
                            intent.data = android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.roblox.client")
                            ContextCompat.startActivity(fragment.requireContext(), intent, null)
                        } catch (e: android.content.ActivityNotFoundException) {
                            // In this branch the snackbar appears only when no activity can handle
                            // the store intent.
                            SnackbarHelper.showSnackbar(R.string.error_serialize, fragment.binding!!.root, fragment.resources, fragment.layoutInflater)
                        }
                        Unit
                    }
                    onYes to R.string.install_roblox
                }
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setMessage(fragment.resources.getString(dialogListener.second))
                builder.setPositiveButton(fragment.resources.getString(R.string.yes), DialogInterface.OnClickListener { _, _ -> dialogListener.first() })
                builder.setNegativeButton(fragment.resources.getString(R.string.cancel), DialogCancelListener(1))
                builder.create().show()
            }
            1 -> {
                val fragment = target as com.almevio.astute.fragment.SplashFragment
                fragment.initialize()
            }
            2 -> {
                // Clears the dismissed flag before closing. Kind 2 in ClickHandler sets it to true
                // instead.
                val fragment = target as RatingDialogFragment
                fragment.viewModel.value.setDismissed(false)
                fragment.dismiss()
            }
            3 -> {
                val layout = target as com.google.android.material.textfield.m_2
                layout.u()
            }
            else -> j7_2.a(target as j7_2, v)
        }
    }
}
