/*
 * Holds the app's screen state. On creation it starts three use-case flows and mirrors each
 * emission into its own StateFlow, exposing read-only views for collectors. It also exposes the
 * private "app" preferences and the billing state, and lets the UI turn the rating prompt off.
 * showDialogFlow feeds the app-check state into a CheckStateCollector until the caller's coroutine
 * is cancelled.
 */
package com.almevio.astute.viewModel

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.billing.BillingStatus
import app.cases.flow.AdsUseCase
import app.cases.flow.ApiHolder
import app.cases.flow.AppCheckUseCase
import app.cases.flow.ListUseCase
import app.splash.state.CheckStateCollector
import com.almevio.astute.data.ads.Item
import com.almevio.astute.data.check.CheckResponse
import com.almevio.astute.data.content.Data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import resource.Resource

class MainViewModel(
    listUseCase: ListUseCase,
    adsUseCase: AdsUseCase,
    appCheckUseCase: AppCheckUseCase,
    apiHolder: ApiHolder
) : ViewModel() {
    val preferences = apiHolder.value.getSharedPreferences("app", Context.MODE_PRIVATE)
    /**
     * This is the same LiveData object as BillingManager.purchaseState, not a copy, so observers
     * see billing updates directly.
     */
    val uiState: MutableLiveData<BillingStatus> = BillingManager.purchaseState
    /**
     * Each Resource state starts as Resource.Count(0) until its use case emits.
     */
    val mutableAppCheckState = MutableStateFlow<Resource<CheckResponse>>(Resource.Count(0))
    val appCheckState = mutableAppCheckState.asStateFlow()
    val mutableGamesState = MutableStateFlow<Resource<List<Data>>>(Resource.Count(0))
    val gamesState = mutableGamesState.asStateFlow()
    val mutableItems = MutableStateFlow<List<Data>?>(arrayListOf())
    val dataEvent = MutableLiveData<Data>()
    val mutableMoreGamesState = MutableStateFlow<Resource<List<Item>>>(Resource.Count(0))
    val moreGamesState = mutableMoreGamesState.asStateFlow()
    val mutableMoreGames = MutableStateFlow<List<Item>?>(null)

    /**
     * Every flow is collected in viewModelScope, so all three stop when the view model is cleared.
     * flowOn moves the upstream and the onEach writes onto Dispatchers.IO, and the three flows run
     * concurrently with no fixed order.
     */
    init {
        appCheckUseCase
            .invoke()
            .onEach { checkAppState ->
                mutableAppCheckState.value = checkAppState
            }
            .flowOn(
                Dispatchers.IO
            )
            .launchIn(
                viewModelScope
            )

        listUseCase
            .invoke()
            .onEach { listFlow ->
                mutableGamesState.value = listFlow
            }
            .flowOn(
                Dispatchers.IO
            )
            .launchIn(
                viewModelScope
            )
        adsUseCase
            .invoke()
            .onEach { adsFlow ->
                mutableMoreGamesState.value = adsFlow
            }
            .flowOn(
                Dispatchers.IO
            )
            .launchIn(
                viewModelScope
            )
    }
    /**
     * Collecting a StateFlow never completes, hence the Nothing return; the collector receives the
     * current state first, then each change.
     */
    suspend fun showDialogFlow(
        showError: (String) -> Unit,
        showLoading: () -> Unit,
        launchRetry: () -> Unit,
        showUpdateDialog: (String) -> Unit
    ): Nothing = appCheckState.collect(
        CheckStateCollector(showError, showLoading, this, showUpdateDialog, launchRetry)
    )

    fun setDismissed(isDismissed: Boolean) {
        // The edit extension applies asynchronously by default. A true value makes the home
        // selection handler skip the counter and the prompt.
        preferences.edit {
            putBoolean(
                "DISMISS_TAG",
                isDismissed
            )
        }
    }
}
