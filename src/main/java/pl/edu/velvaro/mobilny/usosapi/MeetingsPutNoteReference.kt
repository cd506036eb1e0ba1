/*
 * Passes params to asyncApiCall with UsosApiService::meetingsPutNote and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun meetingsPutNote(params: Map<String, String>) =
    asyncApiCall(UsosApiService::meetingsPutNote, params)
