/*
 * Singleton suspend function object that forwards the params map to getAttendance on the given
 * service and returns the result as Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object GetAttendanceCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.getAttendance(params)
}
