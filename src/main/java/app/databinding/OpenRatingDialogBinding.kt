package app.databinding

import android.widget.RatingBar
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * The views of open_rating_dialog that RatingDialogFragment binds by hand; only the card is read
 * back.
 */
class OpenRatingDialogBinding(
    val root: CardView,
    button: MaterialButton,
    never: MaterialTextView,
    ratingBar: RatingBar,
    talk: MaterialTextView
)
