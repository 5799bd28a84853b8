/*
 * Forwards a click to the favourite adapter's DataListener with the bound Data entry, taking the
 * same route as ActionClickListener code 0.
 */
package app.list

import android.view.View
import com.almevio.astute.data.content.Data

class GameClickListener(private val owner: FavoriteAdapter, private val data: Data) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        owner.listener.onDataSelected(data)
    }
}
