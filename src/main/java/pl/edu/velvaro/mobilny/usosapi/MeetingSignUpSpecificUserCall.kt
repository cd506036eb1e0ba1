/*
 * Singleton suspend function object that forwards the params map to meetingSignUpSpecificUser on
 * the given service and returns its result as Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object MeetingSignUpSpecificUserCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.meetingSignUpSpecificUser(params)
}
