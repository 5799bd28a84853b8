package app.cases.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

// Loading, then the call's result or its failure as an error with a message.
fun <T> resourceFlow(call: suspend () -> T): Flow<Resource<T>> = flow {
    emit(Resource.Loading)
    emit(runCatching { call() }.fold({ Resource.Success(it) }, { Resource.Error(it.message ?: it.toString()) }))
}
