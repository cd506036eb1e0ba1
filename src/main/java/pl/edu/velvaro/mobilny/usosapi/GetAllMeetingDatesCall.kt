/*
 * Singleton suspend function object that passes the params map straight to getAllMeetingDates on
 * the given service and returns its result as Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object GetAllMeetingDatesCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.getAllMeetingDates(params)
}
