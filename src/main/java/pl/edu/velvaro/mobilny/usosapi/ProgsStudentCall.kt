/*
 * Unbound reference to UsosApiService.getProgsStudent; the caller passes the service instance
 * first.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val ProgsStudentCall =
    UsosApiService::getProgsStudent
