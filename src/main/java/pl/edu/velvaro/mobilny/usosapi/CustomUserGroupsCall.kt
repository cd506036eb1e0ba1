/*
 * Singleton suspend function object that hands the service and params map unchanged to
 * getCommonUserGroups and returns its result as Any.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

object CustomUserGroupsCall : suspend (UsosApiService, Map<String, String>) -> Any {
    override suspend operator fun invoke(service: UsosApiService, params: Map<String, String>) = service.getCommonUserGroups(params)
}
