/*
 * Orders meeting participants by meeting start time, latest first, by swapping the arguments to
 * compareValues.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantStartDescComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues(
            (b as MeetingParticipant).meetingDate.startTime,
            (a as MeetingParticipant).meetingDate.startTime
        )
}
