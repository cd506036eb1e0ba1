/*
 * Passes params to asyncApiCall with UsosApiService::getMeetingParticipant and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getMeetingParticipant(params: Map<String, String>) =
    asyncApiCall(UsosApiService::getMeetingParticipant, params)
