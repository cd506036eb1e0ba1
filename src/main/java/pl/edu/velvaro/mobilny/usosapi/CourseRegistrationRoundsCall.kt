/*
 * Unbound reference to UsosApiService.getCourseRegistrationRounds, invoked with a service instance
 * as its first argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val CourseRegistrationRoundsCall =
    UsosApiService::getCourseRegistrationRounds
