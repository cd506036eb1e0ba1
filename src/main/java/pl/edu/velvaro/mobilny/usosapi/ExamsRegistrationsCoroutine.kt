/*
 * Fetches exam registrations by handing the getExamsRegistrations reference and the given query
 * parameters, passed on unchanged, to asyncApiCall.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.exams.Exam
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * Suspends until the call finishes.
 */
internal suspend fun examsRegistrations(params: Map<String, String>): List<Exam> {
    return asyncApiCall(UsosApiService::getExamsRegistrations, params)
}
