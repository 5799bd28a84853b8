package app.rating

import android.content.ActivityNotFoundException
import android.view.View

import app.databinding.OpenRatingDialogBinding

import kotlin.jvm.internal.Ref

import net.dotusu.pohe.parkour.app.R

class RateClickListener(
    private val rate: Ref.IntRef,
    private val dialog: RatingDialogFragment,
    private val binding: OpenRatingDialogBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val cardView = binding.root
        try {
            // Only 4 or 5 stars request a review; every rating still shows thanks.
            if (rate.element > 3) {
                dialog.requestReview(dialog.requireActivity(), cardView)
            }
            SnackbarHelper.showSnackbar(R.string.thanks, cardView, dialog.resources, dialog.layoutInflater)
            // Marks the prompt as dismissed on the activity-scoped view model before closing the
            // dialog.
            dialog.viewModel.value.setDismissed(true)
            dialog.dismiss()
        } catch (e: ActivityNotFoundException) {
            SnackbarHelper.showSnackbar(R.string.app_not_found, cardView, dialog.resources, dialog.layoutInflater)
        }
    }
}
