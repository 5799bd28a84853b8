/*
 * Turns the more-games request into a flow of loading, then success or error.
 */
package app.cases.flow

import additionalapi.AdditionalApi

class AdsUseCase(private val additionalApi: AdditionalApi) {
    operator fun invoke() = resourceFlow { additionalApi.getMoreGames() }
}
