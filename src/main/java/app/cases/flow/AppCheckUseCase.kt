/*
 * Wraps checkApi.check() in a flow of loading, then its result or error.
 */
package app.cases.flow

import checkapi.CheckApi

class AppCheckUseCase(private val checkApi: CheckApi) {
    operator fun invoke() = resourceFlow { checkApi.check() }
}
