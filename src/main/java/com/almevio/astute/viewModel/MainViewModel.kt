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
    /**
     * Private "app" file. DISMISS_TAG and COUNT_TAG used by HomeDataCallback live here.
     */
    val preferences = apiHolder.value.getSharedPreferences("app", Context.MODE_PRIVATE)
    /**
     * Same LiveData instance as BillingManager.purchaseState, so its observers see the same
     * updates.
     */
    val uiState: MutableLiveData<BillingStatus> = BillingManager.purchaseState
    /**
     * Each state flow holds Count(0) until its use case first emits.
     */
    val mutableContentState = MutableStateFlow<Resource<CheckResponse>>(Resource.Count(0))
    val contentState = mutableContentState.asStateFlow()
    val mutableDetailsState = MutableStateFlow<Resource<List<Data>>>(Resource.Count(0))
    val detailsState = mutableDetailsState.asStateFlow()
    val mutableItems = MutableStateFlow<List<Data>?>(arrayListOf())
    val dataEvent = MutableLiveData<Data>()
    val mutableCountState = MutableStateFlow<Resource<List<Item>>>(Resource.Count(0))
    val countState = mutableCountState.asStateFlow()
    val mutableSelection = MutableStateFlow<List<Item>?>(null)

    /**
     * Each use case runs in viewModelScope and stops when the ViewModel is cleared. flowOn(IO)
     * also runs the onEach writes on IO, which StateFlow permits; equal consecutive values are not
     * re-emitted.
     */
    init {
        appCheckUseCase
            .invoke()
            .onEach { checkAppState ->
                mutableContentState.value = checkAppState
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
                mutableDetailsState.value = listFlow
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
                mutableCountState.value = adsFlow
            }
            .flowOn(
                Dispatchers.IO
            )
            .launchIn(
                viewModelScope
            )
    }
    /**
     * Returns Nothing because collecting a StateFlow never completes. It ends only by cancellation
     * or an exception from the collector.
     */
    suspend fun showDialogFlow(
        showError: (String) -> Unit,
        showLoading: () -> Unit,
        launchRetry: () -> Unit,
        showUpdateDialog: (String) -> Unit
    ): Nothing = contentState.collect(
        CheckStateCollector(showError, showLoading, this, showUpdateDialog, launchRetry)
    )

    fun setDismissed(isDismissed: Boolean) {
        // edit{} applies asynchronously: the value is visible in memory at once and written to
        // disk later.
        preferences.edit {
            putBoolean(
                "DISMISS_TAG",
                isDismissed
            )
        }
    }
}
