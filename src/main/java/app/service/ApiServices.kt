/*
 * Holds lazily built, cached providers for the networking graph: an internet receiver, an
 * interceptor list, one shared OkHttp client and three Retrofit API clients. Each provider wraps a
 * ServiceFactory with a fixed index, and DoubleCheck makes each build run once, so repeated get()
 * calls return the same instance. Each Retrofit client pulls the OkHttp client, which in turn
 * pulls the interceptor list, so the first use of any API builds that chain in that order.
 */
package app.service

import additionalapi.AdditionalApi
import app.rating.ServerConfig
import checkapi.CheckApi
import com.almevio.astute.internet.ReceiverForInternet
import com.google.gson.Gson
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import javax.inject.Provider
import mainapi.MainApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.nio.charset.Charset

class ApiServices(val applicationContextModule: ApplicationContextModule) : ServiceBase() {
    override fun release() { }


    val receiverService: Provider<ReceiverForInternet> =
        DoubleCheck.provider(ServiceFactory<ReceiverForInternet>(this, 0))


    val interceptors: Provider<ArrayList<Interceptor>> =
        DoubleCheck.provider(ServiceFactory<ArrayList<Interceptor>>(this, 3))

    val okHttpClient: Provider<OkHttpClient> =
        DoubleCheck.provider(ServiceFactory<OkHttpClient>(this, 2))



    val mainApi: Provider<MainApi> =
        DoubleCheck.provider(ServiceFactory<MainApi>(this, 1))


    val additionalApi: Provider<AdditionalApi> =
        DoubleCheck.provider(ServiceFactory<AdditionalApi>(this, 4))



    val checkApi: Provider<CheckApi> =
        DoubleCheck.provider(ServiceFactory<CheckApi>(this, 5))

    override val fragmentGetContextFixFlags: Set<Boolean>
        get() = emptySet()
    override val newSession: SessionBuilder
        get() = SessionBuilder(this)

    // Builds the dependency selected by index; the stored base URLs carry a 13-character prefix that is cut off.
    // The system property app.server.url, when set, replaces all three base URLs (a local server).
    class ServiceFactory<T>(
        val owner: ApiServices,
        val index: Int
    ) : Provider<T> {
        // The casts are unchecked: each index must match the type T given at its provider
        // declaration above, and a mismatch shows up as a ClassCastException at the caller rather
        // than here; an unknown index throws AssertionError.
        override fun get(): T = when (index) {
            0 -> ReceiverForInternet() as T
            // Uses the cached okHttpClient, so all three API clients share one client, its
            // connection pool and its interceptors.
            1 -> Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .baseUrl(System.getProperty("app.server.url") ?: ServerConfig.mainBytes.toString(Charset.defaultCharset()).substring(13))
                .client(owner.okHttpClient.get()).build().create(MainApi::class.java) as T
            2 -> OkHttpClient.Builder()
                .followRedirects(false)
                .apply {
                    // Copies the cached interceptor list into this builder as application
                    // interceptors, keeping list order.
                    owner.interceptors.get().forEach {
                        interceptors().add(it)
                    }
                }
                .build() as T
            // The only interceptor logs at level NONE, so no request or response is written to the
            // log.
            3 -> arrayListOf<Interceptor>(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }) as T
            4 -> Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .baseUrl(System.getProperty("app.server.url") ?: ServerConfig.adsBytes.toString(Charset.defaultCharset()).substring(13))
                .client(owner.okHttpClient.get()).build().create(AdditionalApi::class.java) as T
            5 -> Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .baseUrl(System.getProperty("app.server.url") ?: ServerConfig.checkBytes.toString(Charset.defaultCharset()).substring(13))
                .client(owner.okHttpClient.get()).build().create(CheckApi::class.java) as T
            else -> throw AssertionError(index)
        }
    }
}
