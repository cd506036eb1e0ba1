/*
 * Passes params to asyncApiCall with UsosApiService::updateCustomGroup and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun updateCustomGroup(params: Map<String, String>) =asyncApiCall(UsosApiService::updateCustomGroup, params)
