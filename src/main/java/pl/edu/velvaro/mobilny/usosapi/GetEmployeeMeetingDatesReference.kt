/*
 * Passes params to asyncApiCall with UsosApiService::getEmployeeMeetingDates and returns that
 * call's result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getEmployeeMeetingDates(params: Map<String, String>) =
    asyncApiCall(UsosApiService::getEmployeeMeetingDates, params)
