/*
 * Singleton suspend function object that forwards the service and params map to
 * getDiplomaExamReport and returns whatever it yields, typed Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object DiplomaExamReportCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.getDiplomaExamReport(params)
}
