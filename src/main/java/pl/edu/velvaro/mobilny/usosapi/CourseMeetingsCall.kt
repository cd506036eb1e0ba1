/*
 * Unbound reference to UsosApiService.getCourseMeetings, invoked with a service instance as its
 * first argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val CourseMeetingsCall =
    UsosApiService::getCourseMeetings
