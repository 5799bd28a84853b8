/*
 * Tells DiffUtil that two Data entries are the same row when their names match, and that the row
 * must be rebound when equals reports a difference.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil
import com.almevio.astute.data.content.Data

class DataDiffCallback() : DiffUtil.ItemCallback<Data>() {
    override fun areItemsTheSame(
        oldItem: Data,
        newItem: Data
    ): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(
        oldItem: Data,
        newItem: Data
    ): Boolean {
        return oldItem == newItem
    }
}
