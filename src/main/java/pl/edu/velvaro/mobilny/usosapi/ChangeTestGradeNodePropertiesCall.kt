/*
 * Unbound reference to UsosApiService.changeTestGradeNodeProperties; the service instance is its
 * first argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val ChangeTestGradeNodePropertiesCall =
    UsosApiService::changeTestGradeNodeProperties
