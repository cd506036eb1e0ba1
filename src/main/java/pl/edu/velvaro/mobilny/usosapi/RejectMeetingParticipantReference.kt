/*
 * Binds UsosApiService::rejectMeetingParticipant as an API2Reference from string-keyed bindings to
 * a String.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val rejectMeetingParticipantReference: API2Reference<Map<String, String>, String> =
    UsosApiService::rejectMeetingParticipant
