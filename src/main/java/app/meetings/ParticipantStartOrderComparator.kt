/*
 * Orders meeting participants by meeting start time ascending; any element that is not a
 * MeetingParticipant throws ClassCastException.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantStartOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues(
            (a as MeetingParticipant).meetingDate.startTime,
            (b as MeetingParticipant).meetingDate.startTime
        )
}
