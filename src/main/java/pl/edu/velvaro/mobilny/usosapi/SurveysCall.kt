/*
 * Unbound reference to UsosApiService.getSurveys; the caller passes the service instance first.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val SurveysCall =
    UsosApiService::getSurveys
