package app.rating

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import app.databinding.OpenRatingDialogBinding
import app.playcore.PendingSourceListener
import app.playcore.PlayCoreLogger
import app.playcore.ServiceTask
import app.ui.click.ButtonClickListener
import app.ui.click.ClickHandler

import com.almevio.astute.viewModel.MainViewModel
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.c_2
import com.google.android.play.core.review.e_2
import com.google.android.play.core.review.model.ReviewErrorCode

import kotlin.jvm.internal.Ref

import net.dotusu.pohe.parkour.app.R

class RatingDialogFragment : DialogFragment() {
    /**
     * Scoped to the activity, so the dismissed flag outlives this dialog.
     */
    val viewModel: Lazy<MainViewModel> = activityViewModels()

    fun requestReview(activity: FragmentActivity, view: CardView) {
        val context = requireContext()
        // The application context is preferred; the fragment context is used only when it is null.
        val manager = c_2(e_2(context.applicationContext ?: context))
        // Request the review flow; without the Play Store the task fails right away
        val service = manager.a
        val logger = e_2.c
        logger.log("requestInAppReview (%s)", service.b)
        val request: Task<Any>
        // With no service connection, the request fails at once, so ReviewCompleteListener falls
        // back to the store links.
        if (service.a == null) {
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e(
                    "PlayCore",
                    PlayCoreLogger.format(
                        logger.prefix,
                        "Play Store app is either not installed or not the official version",
                        arrayOf<Any>()
                    )
                )
            }
            request = Tasks.forException(ReviewException(ReviewErrorCode.PLAY_STORE_NOT_FOUND))
        } else {
            val source = TaskCompletionSource<Any>()
            val connection = service.a
            val task = ServiceTask(service, source, source, 1)
            // Registered under the lock so PendingSourceListener can drop the source once its task
            // completes.
            synchronized(connection.lock) {
                connection.pendingSources.add(source)
                source.task.addOnCompleteListener(PendingSourceListener(connection, source))
            }
            synchronized(connection.lock) {
                // The counter grows on every request; a previous value above 0 means an earlier
                // request already bound the service.
                if (connection.bindCount.getAndIncrement() > 0) {
                    val connectionLogger = connection.logger
                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        Log.d(
                            "PlayCore",
                            PlayCoreLogger.format(connectionLogger.prefix, "Already connected to the service.", arrayOf<Any>())
                        )
                    }
                }
            }
            // The work runs on the connection's handler; the request completes only through this
            // source.
            connection.handler().post(ServiceTask(connection, source, task, 0))
            request = source.task
        }
        val packageName = requireActivity().packageName
        val webUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        val marketUri = Uri.parse("market://details?id=$packageName")
        // Attached in both branches, so a failure goes through the same listener.
        request.addOnCompleteListener(ReviewCompleteListener(manager, activity, marketUri, webUri, view, this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.open_rating_dialog, null, false)
        // Bind the views by hand and report the first one that is missing
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<View>(view, R.id.button) as MaterialButton?
        if (button != null) {
            missingId = R.id.never
            val never = ViewBindings.findChildViewById<View>(view, R.id.never) as MaterialTextView?
            if (never != null) {
                missingId = R.id.rating
                val ratingBar = ViewBindings.findChildViewById<View>(view, R.id.rating) as RatingBar?
                if (ratingBar != null) {
                    missingId = R.id.textView
                    val talk = ViewBindings.findChildViewById<View>(view, R.id.textView) as MaterialTextView?
                    if (talk != null) {
                        missingId = R.id.textView2
                        // textView2 must exist but is not kept in the binding.
                        if (ViewBindings.findChildViewById<View>(view, R.id.textView2) as TextView? != null) {
                            val cardView = view as CardView
                            val binding = OpenRatingDialogBinding(cardView, button, never, ratingBar, talk)
                            // Starts at 0, so pressing the button without touching the bar never
                            // requests a review.
                            val rate = Ref.IntRef()
                            val builder = AlertDialog.Builder(requireActivity())
                            builder.setCancelable(true)
                            builder.setView(cardView)
                            // The returned dialog comes from the builder, which holds the inflated
                            // card view; the listeners below attach to that view's children.
                            val dialog = builder.create()
                            ratingBar.onRatingBarChangeListener = RatingChangeListener(rate)
                            button.setOnClickListener(RateClickListener(rate, this, binding))
                            talk.setOnClickListener(ButtonClickListener(this, 2))
                            never.setOnClickListener(ClickHandler(this, 2))
                            return dialog
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent; the message gives its resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
