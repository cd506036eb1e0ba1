/*
 * Unbound reference to UsosApiService.getCoursesSearch, invoked with a service instance as its
 * first argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val CoursesSearchCall =
    UsosApiService::getCoursesSearch
