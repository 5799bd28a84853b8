/*
 * Identifies ad Items by name for DiffUtil and uses equals to decide whether a matched row must be
 * rebound.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil
import com.almevio.astute.data.ads.Item

class ItemDiffCallback() : DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(
        oldItem: Item,
        newItem: Item
    ): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(
        oldItem: Item,
        newItem: Item
    ): Boolean {
        return oldItem == newItem

    }


}
