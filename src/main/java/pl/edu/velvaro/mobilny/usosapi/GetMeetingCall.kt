/*
 * Singleton suspend function object that passes the params map to getMeeting on the given service
 * and returns the result as Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object GetMeetingCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.getMeeting(params)
}
