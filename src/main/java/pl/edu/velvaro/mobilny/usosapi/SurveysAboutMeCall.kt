/*
 * Unbound reference to UsosApiService.getSurveysAboutMe; the caller passes the service instance
 * first.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val SurveysAboutMeCall =
    UsosApiService::getSurveysAboutMe
