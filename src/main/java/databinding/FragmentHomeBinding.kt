package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of fragment_home, bound by HomeFragment.
 */
class FragmentHomeBinding(val rootView: ConstraintLayout, val rvMain: RecyclerView)
