/*
 * Singleton suspend function object that passes the params map to meetingsDeleteNote on the given
 * service and returns whatever it yields as Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object MeetingsDeleteNoteCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.meetingsDeleteNote(params)
}
