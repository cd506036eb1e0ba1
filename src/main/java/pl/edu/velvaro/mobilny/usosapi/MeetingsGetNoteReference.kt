/*
 * Passes params to asyncApiCall with UsosApiService::meetingsGetNote and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun meetingsGetNote(params: Map<String, String>) =
    asyncApiCall(UsosApiService::meetingsGetNote, params)
