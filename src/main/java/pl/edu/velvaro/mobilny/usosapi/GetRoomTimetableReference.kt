/*
 * Passes params to asyncApiCall with UsosApiService::getRoomTimetable and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getRoomTimetable(params: Map<String, String>) =
    asyncApiCall(UsosApiService::getRoomTimetable, params)
