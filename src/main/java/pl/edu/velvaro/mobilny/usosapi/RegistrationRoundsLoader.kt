/*
 * Stores params at construction, and each suspend invocation passes those same params to
 * asyncApiCall with UsosApiService::getRegistrationRounds.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

class RegistrationRoundsLoader(private val params: Map<String, String>) {
    suspend operator fun invoke() = asyncApiCall(UsosApiService::getRegistrationRounds, params)
}
