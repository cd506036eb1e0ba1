/*
 * Passes params to asyncApiCall with UsosApiService::updateGrade and returns that call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun updateGrade(params: Map<String, String>) = asyncApiCall(UsosApiService::updateGrade, params)
