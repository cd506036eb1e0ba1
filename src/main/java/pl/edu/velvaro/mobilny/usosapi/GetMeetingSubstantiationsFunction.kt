/*
 * Suspends on UsosApiService.getMeetingSubstantiations with the given optionals map and returns
 * its untyped result directly.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object GetMeetingSubstantiationsFunction {
    suspend operator fun invoke(service: UsosApiService, optionals: Map<String, String>): Any? {
        return service.getMeetingSubstantiations(optionals)
    }
}
