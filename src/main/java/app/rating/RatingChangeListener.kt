package app.rating

import android.widget.RatingBar

import kotlin.jvm.internal.Ref

class RatingChangeListener(
    private val rate: Ref.IntRef,
) : RatingBar.OnRatingBarChangeListener {
    /**
     * Fractions are dropped, so 3.5 stars is stored as 3.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        rate.element = rating.toInt()
    }
}
