/*
 * Lets DiffUtil match GamePasse rows by name and rebind them when equals reports a change, so two
 * passes that share a name count as one row.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil
import com.almevio.astute.data.content.GamePasse

class GamePassDiffCallback() : DiffUtil.ItemCallback<GamePasse>() {
    override fun areItemsTheSame(
        oldItem: GamePasse,
        newItem: GamePasse
    ): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(
        oldItem: GamePasse,
        newItem: GamePasse
    ): Boolean {
        return oldItem == newItem
    }

}
