package app.splash.state

import com.almevio.astute.data.check.CheckResponse
import com.almevio.astute.viewModel.MainViewModel
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

/**
 * Maps check results to UI callbacks; a passed check then waits on the games and more-games
 * lists before navigating.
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
                    // collect suspends until gamesState completes, so emit does not return while
                    // games keep arriving.
                    viewModel.gamesState.collect { gamesResource ->
                        when (gamesResource) {
                            is Resource.Error -> onMessage(gamesResource.message)
                            is Resource.Loading -> onLoading()
                            is Resource.Success -> {
                                viewModel.mutableItems.value = gamesResource.data
                                // This inner collect blocks the outer one; later games emissions
                                // wait until moreGamesState completes.
                                viewModel.moreGamesState.collect { moreGamesResource ->
                                    when (moreGamesResource) {
                                        is Resource.Error -> onMessage(moreGamesResource.message)
                                        is Resource.Loading -> onLoading()
                                        is Resource.Success -> {
                                            viewModel.mutableMoreGames.value = moreGamesResource.data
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
