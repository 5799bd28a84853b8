/*
 * Opens an ad item's URL when its row is clicked, handing the adapter, its inflater, the row's
 * root view and the context to AdAdapter.openUrl.
 */
package app.list

import android.view.View
import com.almevio.astute.data.ads.Item

class AdClickListener(private val owner: AdAdapter, private val item: Item, private val holder: AdAdapter.AdViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {

        item.url.let {
            AdAdapter.openUrl(
                owner,
                owner.inflater,
                it,
                holder.binding.root,
                owner.context
            )
        }
    }
}
