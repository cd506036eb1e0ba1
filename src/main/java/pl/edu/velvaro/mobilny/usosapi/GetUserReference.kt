/*
 * Passes params to asyncApiCall with UsosApiService::getUser and returns that call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getUser(params: Map<String, String>) =asyncApiCall(UsosApiService::getUser, params)
