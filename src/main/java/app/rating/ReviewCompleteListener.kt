package app.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.c_2

import net.dotusu.pohe.parkour.app.R

class ReviewCompleteListener(
    private val manager: c_2,
    private val activity: FragmentActivity,
    private val marketUri: Uri,
    private val webUri: Uri,
    private val view: View,
    private val fragment: Fragment,
) : OnCompleteListener<Any> {
    /**
     * A successful task carries a ReviewInfo, which launches the in-app review flow.
     */
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            manager.a(activity, task.result as ReviewInfo)
        } else {
            // On failure, try the store app, then the browser page, and show thanks only when
            // neither can be opened.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, marketUri))
            } catch (e: ActivityNotFoundException) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, webUri))
                } catch (e: ActivityNotFoundException) {
                    SnackbarHelper.showSnackbar(R.string.thanks, view, fragment.resources, fragment.layoutInflater)
                }
            }
        }
    }
}
