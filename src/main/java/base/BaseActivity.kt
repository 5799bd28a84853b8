package base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.cases.flow.AdsUseCase
import app.cases.flow.ApiHolder
import app.cases.flow.AppCheckUseCase
import app.cases.flow.ListUseCase
import app.service.BaseApplication
import com.almevio.astute.viewModel.MainViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Hilt host of the fragments (their bases ask it for the component that injects them) and the
 * source of MainViewModel, which every fragment takes from the activity.
 */
open class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val services get() = (application as BaseApplication).services
    private val component by lazy { services.newSession }

    override fun generatedComponent(): Any = component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                MainViewModel(
                    ListUseCase(services.mainApi.get()),
                    AdsUseCase(services.additionalApi.get()),
                    AppCheckUseCase(services.checkApi.get()),
                    ApiHolder(ApplicationContextModule_ProvideContextFactory.provideContext(services.applicationContextModule))
                )
            }
        }
}
