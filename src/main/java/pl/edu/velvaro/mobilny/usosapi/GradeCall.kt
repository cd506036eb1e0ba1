/*
 * Unbound reference to UsosApiService.getGrade; the caller passes the service instance first.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val GradeCall =
    UsosApiService::getGrade
