package app.list

import android.view.View
import com.almevio.astute.data.ads.Item

class AdClickListener(private val owner: AdAdapter, private val item: Item, private val holder: AdAdapter.AdViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {

        item.url.let {
            val viewModel = owner.viewModel

            val binding = holder.binding

            // Same as BillingClickListener kind 0: opens item.url via AdAdapter.openUrl with the
            // row's root view.
            AdAdapter.openUrl(
                owner,
                viewModel,
                it,
                binding.root,
                owner.context
            )
        }
    }
}
