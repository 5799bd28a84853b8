/*
 * Shows Badge entries in a RecyclerView, diffed by BadgeDiffCallback so that rows with the same
 * name are updated in place rather than replaced. Each row is inflated from shop_item and bound to
 * the badge's first thumbnail, its name and its win rate as a whole percent.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.almevio.astute.data.content.Badge
import com.almevio.astute.databinding.ShopItemBinding
import net.dotusu.pohe.parkour.app.R

class BadgeAdapter(val context: Context) :
    ListAdapter<Badge, BadgeAdapter.BadgeViewHolder>(BadgeDiffCallback()) {

    inner class BadgeViewHolder(val binding: ShopItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BadgeViewHolder {
        return BadgeViewHolder(
            ShopItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.shop_item,
                        parent,
                        false
                    )
            )
        )

    }

    override fun onBindViewHolder(
        holder: BadgeViewHolder,
        position: Int
    ) {

        val binding = holder.binding

        val badge = getItem(position)

        // Only the first thumbnail is ever shown, and checking for emptiness first avoids an index
        // error on an empty list.
        val hasThumbnail = badge.thumbnails.isNotEmpty()

        // Without thumbnails the placeholder drawable is loaded instead
        binding.poster.let { poster ->
            poster.load(
                if (hasThumbnail) badge.thumbnails[0] else R.drawable.baseline_no_photography_24
            ) {
                // Crossfade is requested only for a real image, not for the local placeholder
                // drawable.
                if (hasThumbnail) {
                    crossfade(true)
                }
            }
        }

        binding.name.text = badge.name
        // win_rate is read as a fraction: 0.657 times 100 gives 65.7, and toInt truncates that to
        // 65 for the percent string.
        binding.percent.text =
            context.getString(
                R.string.percent,
                (badge.win_rate * 100).toInt()
            )
    }
}
