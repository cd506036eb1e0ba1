/*
 * Binds UsosApiService::getSignableDiplomaExamReports as an API2Reference from string-keyed
 * bindings to a list of DiplomaExamReport.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val signableDiplomaExamReportsReference: API2Reference<Map<String, String>, List<DiplomaExamReport>> =
    UsosApiService::getSignableDiplomaExamReports
