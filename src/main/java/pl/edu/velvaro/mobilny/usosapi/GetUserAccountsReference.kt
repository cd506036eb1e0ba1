/*
 * Passes params to asyncApiCall with UsosApiService::getUserAccounts and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getUserAccounts(params: Map<String, String>) =
    asyncApiCall(UsosApiService::getUserAccounts, params)
