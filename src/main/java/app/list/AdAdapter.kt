/*
 * Shows more-games items in more_game rows, each with its image loaded by Coil and its name. A tap
 * on a row goes to an AdClickListener, which is given this adapter, the item and the holder.
 * openUrl builds the confirmation AlertDialog. Its positive button hands the context, inflater,
 * root view and URL to a UrlDialogClickListener, and its negative button gets a
 * DialogCancelListener.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.almevio.astute.data.ads.Item
import com.almevio.astute.databinding.MoreGameBinding
import net.dotusu.pohe.parkour.app.R

/**
 * The more-games list; a tapped row asks before opening its link. inflater is the one the link's
 * error snackbar uses.
 */
class AdAdapter(
    val context: Context,
    val inflater: LayoutInflater
) : ListAdapter<Item, AdAdapter.AdViewHolder>(ItemDiffCallback()) {

    class AdViewHolder(val binding: MoreGameBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        return AdViewHolder(
            MoreGameBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.more_game, parent, false))
        )
    }

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        val item = getItem(position)
        // The image fades in rather than popping in when it arrives.
        holder.binding.image.load(item.img) {
            crossfade(true)
        }
        holder.binding.name.text = item.name
        // A new listener is set on each bind, so a recycled row acts on its current item rather
        // than the one it showed before.
        holder.binding.root.setOnClickListener(AdClickListener(this, item, holder))
    }

    companion object {
        fun openUrl(owner: AdAdapter, inflater: LayoutInflater, url: String, root: View, context: Context) {
            AlertDialog.Builder(context)
                .setMessage(R.string.do_you_shure)
                .setPositiveButton(R.string.yes, UrlDialogClickListener(context, inflater, root, url))
                .setNegativeButton(R.string.cancel, DialogCancelListener(0))
                .create()
                .show()
        }
    }
}
