package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of fragment_favorites, bound by FavoritesFragment.
 */
class FavoritesBinding(
    val root: ConstraintLayout,
    val emptyImage: ImageView,
    val emptyPlaceholder: TextView,
    val emptyPlaceholderText: TextView,
    val rvFavorite: RecyclerView
)
