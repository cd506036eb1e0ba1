/*
 * Singleton suspend function object that passes the params map to getGuide on the given service
 * and returns its result, with an explicit Any return type.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object UniversityGuideCall : suspend (UsosApiService, Map<String, String>) -> Any {

    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>): Any {
        return service.getGuide(params)
    }
}
