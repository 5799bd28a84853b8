/*
 * Binds game passes to shop_item rows. ListAdapter compares each submitted list through
 * GamePassDiffCallback to decide which rows to rebind. onCreateViewHolder inflates a row without
 * attaching it and wraps its binding, and onBindViewHolder fills the poster, name and price from
 * the pass at that position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.GamePassDiffCallback
import coil.load
import com.almevio.astute.data.content.GamePasse
import com.almevio.astute.databinding.ShopItemBinding
import net.dotusu.pohe.parkour.app.R

/**
 * The details screen's game passes, in shop_item rows whose third text shows the price.
 */
class ShopAdapter : ListAdapter<GamePasse, ShopAdapter.ShopViewHolder>(GamePassDiffCallback()) {

    inner class ShopViewHolder(val binding: ShopItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        return ShopViewHolder(
            ShopItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.shop_item, parent, false))
        )
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val pass = getItem(position)
        // With no thumbnails, the poster falls back to the no-photo drawable; otherwise Coil loads
        // the first thumbnail.
        holder.binding.poster.load(pass.thumbnails.firstOrNull() ?: R.drawable.baseline_no_photography_24)
        holder.binding.name.text = pass.name
        // The price goes into the view named percent, as the price's toString().
        holder.binding.percent.text = pass.price.toString()
    }
}
