/*
 * Lists favourite Data entries, diffed by name through DataDiffCallback. Each row marks premium
 * entries according to the view model's billing state as read at bind time. Taps on the row and on
 * the play button both go to the DataListener given in the constructor.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.almevio.astute.data.content.Data
import com.almevio.astute.databinding.FavoriteBinding
import com.almevio.astute.viewModel.MainViewModel
import app.billing.BillingStatus
import listener.DataListener
import net.dotusu.pohe.parkour.app.R

class FavoriteAdapter(
    val viewModel: MainViewModel,
    val listener: DataListener
) : ListAdapter<Data, FavoriteAdapter.FavoriteViewHolder>(DataDiffCallback()) {

    inner class FavoriteViewHolder(val binding: FavoriteBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavoriteViewHolder {
        return FavoriteViewHolder(
            FavoriteBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.favorite,
                        parent,
                        false
                    )
            )
        )
    }

    override fun onBindViewHolder(
        holder: FavoriteViewHolder,
        position: Int
    ) {

        val data = getItem(position)

        // The state is sampled once per bind, and nothing here observes uiState, so rows already
        // bound change only when the adapter rebinds them.
        val uiStatus = viewModel.uiState.value

        val binding = holder.binding

        // Premium marks show only while the purchase state is unknown or failed to load
        uiStatus.let {
            // The else branch runs only for NOT or LOADING_ERROR, and there the marks follow the
            // entry's premium flag; of the remaining states, only YES hides both marks.
            if (it != BillingStatus.NOT && viewModel.uiState.value != BillingStatus.LOADING_ERROR) {
                if (viewModel.uiState.value == BillingStatus.YES) {
                    binding.premiumView.visibility = View.GONE
                    binding.plusPremium.visibility = View.GONE
                }
            } else {
                // premium is a Long flag: 1L shows both marks, and any other value, such as 0L,
                // hides them.
                data.pivot.premium.let { premium ->
                    if (premium != 1L) {
                        binding.premiumView.visibility = View.GONE
                        binding.plusPremium.visibility = View.GONE
                        return@let
                    }

                    binding.premiumView.visibility = View.VISIBLE
                    binding.plusPremium.visibility = View.VISIBLE

                }
            }
        }

        // Only the first thumbnail is loaded, so the list must not be empty or this throws
        // IndexOutOfBoundsException.
        binding.poster.let { poster ->
            poster.load(data.thumbnails[0]) {
                crossfade(true)
            }
        }

        binding.name.text = data.name
        // Row tap and play button both end in listener.onDataSelected(data).
        binding.root.setOnClickListener(ActionClickListener(0, this, data))
        binding.play.setOnClickListener(GameClickListener(this, data))

    }
}
