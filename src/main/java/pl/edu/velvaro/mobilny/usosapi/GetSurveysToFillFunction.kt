/*
 * Delegates to UsosApiService.getSurveysToFill with the optionals map and returns whatever untyped
 * value comes back.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object GetSurveysToFillFunction {
    suspend operator fun invoke(service: UsosApiService, optionals: Map<String, String>): Any? {
        return service.getSurveysToFill(optionals)
    }
}
