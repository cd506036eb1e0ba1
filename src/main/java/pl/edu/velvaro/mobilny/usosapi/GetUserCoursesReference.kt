/*
 * Passes params to asyncApiCall with UsosApiService::getUserCourses and returns that call's
 * result.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun getUserCourses(params: Map<String, String>) =
    asyncApiCall(UsosApiService::getUserCourses, params)
