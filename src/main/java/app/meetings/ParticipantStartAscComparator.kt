/*
 * Orders meeting participants by meeting start time, earliest first; compareValues puts null start
 * times before non-null ones.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantStartAscComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues(
            (a as MeetingParticipant).meetingDate.startTime,
            (b as MeetingParticipant).meetingDate.startTime
        )
}
