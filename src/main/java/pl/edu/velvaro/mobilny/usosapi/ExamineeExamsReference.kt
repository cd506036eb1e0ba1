/*
 * Binds UsosApiService::getExamineeExams as an API2Reference from string-keyed bindings to an
 * ExamReport list.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val examineeExamsReference: API2Reference<Map<String, String>, List<ExamReport>> =
    UsosApiService::getExamineeExams
