/*
 * A Retrofit service whose one suspending GET fetches the check response.
 */
package checkapi

import com.almevio.astute.data.check.CheckResponse
import retrofit2.http.GET

interface CheckApi {
    @GET("check")
    suspend fun check(): CheckResponse
}
