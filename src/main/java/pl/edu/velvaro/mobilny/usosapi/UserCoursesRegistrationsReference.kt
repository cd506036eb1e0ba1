/*
 * Binds UsosApiService::getUserCoursesRegistrations as an API2Reference from string-keyed bindings
 * to a list of RegistrationForCourses.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val userCoursesRegistrationsReference: API2Reference<Map<String, String>, List<RegistrationForCourses>> =
    UsosApiService::getUserCoursesRegistrations
