/*
 * Binds UsosApiService::getMeetingParticipants as an API2Reference from string-keyed bindings to a
 * MeetingParticipant list.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val meetingParticipantsReference: API2Reference<Map<String, String>, List<MeetingParticipant>> =
    UsosApiService::getMeetingParticipants
