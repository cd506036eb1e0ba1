/*
 * Passes params to asyncApiCall with UsosApiService::getUserCards and returns that call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getUserCards(params: Map<String, String>) = asyncApiCall(UsosApiService::getUserCards, params)
