package pl.edu.velvaro.mobilny.usosapi

/**
 * Suspends until asyncApiCall returns for TokenRegistrationRoundsCall with the given params.
 */
suspend fun tokenRegistrationRoundsLauncher(params: Map<String, String>) = asyncApiCall(
        TokenRegistrationRoundsCall,
        params
)
