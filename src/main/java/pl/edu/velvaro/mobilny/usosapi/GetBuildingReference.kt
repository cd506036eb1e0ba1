/*
 * Passes params to asyncApiCall with UsosApiService::getBuilding and returns that call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getBuilding(params: Map<String, String>) = asyncApiCall(UsosApiService::getBuilding, params)
