/*
 * A Retrofit service whose one suspending GET on games fetches the main content response.
 */
package mainapi

import com.almevio.astute.data.content.MainResponse
import retrofit2.http.GET

interface MainApi {
    @GET("games")
    suspend fun getGames(): MainResponse
}
