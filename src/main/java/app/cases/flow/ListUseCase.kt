/*
 * Emits loading, then the data field of the games response, or an error.
 */
package app.cases.flow

import mainapi.MainApi

class ListUseCase(private val mainApi: MainApi) {
    operator fun invoke() = resourceFlow { mainApi.getGames().data }
}
