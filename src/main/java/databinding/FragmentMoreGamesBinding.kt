package databinding

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of fragment_more_games, bound by MoreGamesFragment.
 */
class FragmentMoreGamesBinding(val rootView: NestedScrollView, val rvMore: RecyclerView)
