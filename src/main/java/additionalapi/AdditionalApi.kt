/*
 * Retrofit service with one suspending GET of more-games, returning its items.
 */
package additionalapi

import com.almevio.astute.data.ads.Item
import retrofit2.http.GET

interface AdditionalApi {
    @GET("more-games")
    suspend fun getMoreGames(): List<Item>
}
