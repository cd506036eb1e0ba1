package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * Suspends until asyncApiCall returns for getTokenRegistrationRounds with the given params.
 */
suspend fun tokenRegistrationRoundsLauncher(params: Map<String, String>) = asyncApiCall(
        UsosApiService::getTokenRegistrationRounds,
        params
)
