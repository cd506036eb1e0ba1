/*
 * Unbound reference to UsosApiService.changeTestTaskNodeProperties; the service instance is its
 * first argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val ChangeTestTaskNodePropertiesCall =
    UsosApiService::changeTestTaskNodeProperties
