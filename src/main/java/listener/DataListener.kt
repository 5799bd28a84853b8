package listener

import com.almevio.astute.data.content.Data

/**
 * Receives the game tapped in the home and favourites lists.
 */
interface DataListener {
    fun onDataSelected(data: Data)
}
