/*
 * Passes params to asyncApiCall with UsosApiService::updateAttendance and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun updateAttendance(params: Map<String, String>) =
    asyncApiCall(UsosApiService::updateAttendance, params)
