/*
 * Tells DiffUtil that two Badge values are the same row when their names match, and that the row
 * must be rebound when equals reports a difference.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil
import com.almevio.astute.data.content.Badge

class BadgeDiffCallback() : DiffUtil.ItemCallback<Badge>() {
    override fun areItemsTheSame(
        oldItem: Badge,
        newItem: Badge
    ): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(
        oldItem: Badge,
        newItem: Badge
    ): Boolean {
        return oldItem == newItem
    }
}
