package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * Suspends until the call finishes; the result is untyped and may be null.
 */
internal suspend fun examsRegistrations(params: Map<String, String>): Any? {
    return asyncApiCall(UsosApiService::getExamsRegistrations, params)
}
