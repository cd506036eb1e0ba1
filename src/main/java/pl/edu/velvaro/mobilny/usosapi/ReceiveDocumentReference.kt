/*
 * Passes params to asyncApiCall with UsosApiService::receiveDocument and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun receiveDocument(params: Map<String, String>) =
    asyncApiCall(UsosApiService::receiveDocument, params)
