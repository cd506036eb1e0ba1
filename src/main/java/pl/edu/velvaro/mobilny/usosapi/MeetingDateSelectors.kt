package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

/**
 * Field selectors for a meeting date, built from the MeetingDate companion. The room keeps only
 * id, number and a building reduced to id and name, while the meeting nests MeetingSelector.
 */
val MeetingDateSelectors = { it: MeetingDate.Companion ->
        listOf<Selector<MeetingDate, *>>(
            it.id,
            it.startTime,
            it.endTime,
            it.acceptedParticipantsCount,
            it.waitingParticipantsCount,
            it.registrationStartTime,
            it.registrationEndTime,
            it.seatsLimit,
            it.reserveSeatsLimit,
            it.room(
                listOf("id", "number", "building[id|name]")
            ),
            it.meeting(
                MeetingSelector
            )
        )
    }
