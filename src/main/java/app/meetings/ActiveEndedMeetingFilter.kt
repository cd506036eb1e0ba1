/*
 * Matches ACTIVE meetings whose soonest date is null, blank, or reported by isBeforeNow as already
 * past.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState
import app.calendar4.isBeforeNow
object ActiveEndedMeetingFilter : Function1<Meeting, Boolean> {
    override fun invoke(meeting: Meeting): Boolean =
        (meeting.soonestDatetime.isNullOrBlank() || meeting.soonestDatetime.isBeforeNow()) && meeting.state == MeetingState.ACTIVE
}
