/*
 * Passes params to asyncApiCall with UsosApiService::getBuildings and returns that call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getBuildings(params: Map<String, String>) = asyncApiCall(UsosApiService::getBuildings, params)
