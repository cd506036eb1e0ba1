/*
 * Unbound reference to UsosApiService.changeTestRootNodeProperties; the service instance is its
 * first argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val ChangeTestRootNodePropertiesCall =
    UsosApiService::changeTestRootNodeProperties
