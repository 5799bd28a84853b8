package app.service

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Owns the application component; activities and Hilt's entry points reach ApiServices through
 * generatedComponent().
 */
open class BaseApplication : Application(), GeneratedComponentManager<Any> {
    val services by lazy { ApiServices(ApplicationContextModule(this)) }

    override fun generatedComponent(): Any = services

    override fun onCreate() {
        services.release()
        super.onCreate()
    }
}
