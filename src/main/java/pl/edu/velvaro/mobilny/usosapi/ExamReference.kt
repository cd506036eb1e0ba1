/*
 * Binds UsosApiService::getExam as an API2Reference from string-keyed bindings to a single
 * ExamReport.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val examReference: API2Reference<Map<String, String>, ExamReport> =
    UsosApiService::getExam
