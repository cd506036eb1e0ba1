/*
 * Passes params to asyncApiCall with UsosApiService::getRoom and returns that call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getRoom(params: Map<String, String>) = asyncApiCall(UsosApiService::getRoom, params)
