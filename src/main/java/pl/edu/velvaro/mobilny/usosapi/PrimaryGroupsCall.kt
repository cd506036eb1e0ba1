/*
 * Singleton suspend function object that passes the params map to getPrimaryGroups on the given
 * service and returns its result as Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object PrimaryGroupsCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.getPrimaryGroups(params)
}
