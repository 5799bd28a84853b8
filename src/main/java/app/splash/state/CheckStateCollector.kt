package app.splash.state

import com.almevio.astute.data.check.CheckResponse
import com.almevio.astute.viewModel.MainViewModel
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

/**
 * Maps check results to UI callbacks; a passed check then waits on details and count before
 * navigating.
 */
class CheckStateCollector(
    private val onMessage: (String) -> Unit,
    private val onLoading: () -> Unit,
    private val viewModel: MainViewModel,
    private val onRedirect: (String) -> Unit,
    private val onNavigate: () -> Unit
) : FlowCollector<Resource<CheckResponse>> {
    override suspend fun emit(value: Resource<CheckResponse>) = handleState(value)

    private suspend fun handleState(state: Resource<CheckResponse>) {
        when (state) {
            is Resource.Error -> onMessage(state.message)
            is Resource.Loading -> onLoading()
            is Resource.Success -> {
                val data = state.data
                if (data == null) {
                    // A success without data is reported the same way as an error.
                    onMessage("Unknown error")
                    return
                }
                if (!data.status) {
                    // A failed check must carry a url; a null url throws here.
                    onRedirect(data.url!!)
                } else {
                    // collect suspends until detailsState completes, so emit does not return while
                    // details keep arriving.
                    viewModel.detailsState.collect { detailsResource ->
                        when (detailsResource) {
                            is Resource.Error -> onMessage(detailsResource.message)
                            is Resource.Loading -> onLoading()
                            is Resource.Success -> {
                                viewModel.mutableItems.value = detailsResource.data
                                // This inner collect blocks the outer one; later details emissions
                                // wait until countState completes.
                                viewModel.countState.collect { countResource ->
                                    when (countResource) {
                                        is Resource.Error -> onMessage(countResource.message)
                                        is Resource.Loading -> onLoading()
                                        is Resource.Success -> {
                                            viewModel.mutableSelection.value = countResource.data
                                            onNavigate()
                                        }
                                        is Resource.Count -> {}
                                    }
                                }
                            }
                            is Resource.Count -> {}
                        }
                    }
                }
            }
            // Count is the placeholder a state holds before its call has started.
            is Resource.Count -> {}
        }
    }
}
