/*
 * Holds an unbound reference to getMeetingRejectionSubstantiations, invoked with a UsosApiService
 * receiver first.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val MeetingRejectionSubstantiationsRef = UsosApiService::getMeetingRejectionSubstantiations
