/*
 * Lists games as Data entries diffed by name. Each row is styled from the billing state, the
 * entry's premium flag and a favourites set stored in SharedPreferences. Poster taps go through
 * ItemClickListener code 0 to the DataListener. The like view gets a drawable and a tag string
 * that mark whether the game is a favourite. Both are set on every bind, so a recycled row always
 * matches its current data.
 */
package app.list

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.almevio.astute.data.content.Data
import com.almevio.astute.databinding.GameBinding
import com.almevio.astute.viewModel.MainViewModel
import app.billing.BillingStatus
import listener.DataListener
import net.dotusu.pohe.parkour.app.R

class GameAdapter(
    val viewModel: MainViewModel,
    val context: Context,
    val listener: DataListener,
    val sharedPreferences: SharedPreferences
) : ListAdapter<Data, GameAdapter.GameViewHolder>(DataDiffCallback()) {


    inner class GameViewHolder(val binding: GameBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GameViewHolder {
        return GameViewHolder(
            GameBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.game,
                        parent,
                        false
                    )
            )
        )
    }

    override fun onBindViewHolder(
        holder: GameViewHolder,
        position: Int
    ) {

        val data = getItem(position)

        // Sampled once per bind, like the favourites set below, so a row changes only when it is
        // rebound.
        val uiStatus = viewModel.uiState.value

        val binding = holder.binding

        // Premium marks show only while the purchase state is unknown or failed to load
        uiStatus.let {
            // The else branch runs for NOT or LOADING_ERROR and colours premium names
            // billing_purple; under YES the marks are hidden and the name goes back to black.
            if (it != BillingStatus.NOT
                && viewModel.uiState.value != BillingStatus.LOADING_ERROR
            ) {
                if (viewModel.uiState.value == BillingStatus.YES) {
                    binding.premiumView.visibility = View.GONE
                    binding.plusPremium.visibility = View.GONE
                    binding.ganeName.setTextColor(context.resources.getColor(R.color.black))
                }
            } else {
                // The text colour is set in both branches because a recycled row may still carry
                // the purple of a premium game.
                data.pivot.premium.let { premium ->
                    if (premium == 1L) {
                        binding.premiumView.visibility = View.VISIBLE
                        binding.plusPremium.visibility = View.VISIBLE

                        binding.ganeName.setTextColor(context.resources.getColor(R.color.billing_purple))
                    }else{
                        binding.premiumView.visibility = View.GONE
                        binding.plusPremium.visibility = View.GONE
                        binding.ganeName.setTextColor(context.resources.getColor(R.color.black))
                    }
                }
            }
        }


        binding.gamePoster.let {
            // Assumes at least one thumbnail, since an empty list throws here.
            it.load(data.thumbnails[0]) {
                crossfade(true)
            }
        }

        binding.ganeName.text = data.name
        binding.gamePoster.setOnClickListener(
            ItemClickListener(
                0,
                this,
                data
            )
        )

        // With a non-null default, the call returns the empty set when no favourites are stored,
        // which is why the non-null assertion holds.
        val favorites = sharedPreferences.getStringSet(
            "favorites",
            mutableSetOf()
        )!!
        // Favorites are stored as id strings, hence the toString comparison. An empty set resets
        // the like view too, so a recycled row never keeps another game's heart.
        if (favorites.contains(data.id.toString())) {

            binding.like.let {
                it.setImageResource(R.drawable.baseline_favorite_24)
                // The tag holds the like state as a string resource, so any code that reads it
                // must compare against R.string.like and R.string.no_like.
                it.tag = it.context.resources.getString(R.string.like)

            }
        } else {

            binding.like.let {
                it.setImageResource(R.drawable.baseline_favorite_border_24)
                it.tag = it.context.resources.getString(R.string.no_like)

            }
        }

    }
}
