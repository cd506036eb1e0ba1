/*
 * Singleton suspend function object that passes the params map to
 * meetingSignUpForMeetingNonUsosPerson on the given service and returns its result, typed Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object MeetingSignUpNonUsosPersonCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.meetingSignUpForMeetingNonUsosPerson(
            params
    )
}
