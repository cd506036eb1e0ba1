/*
 * Matches ACTIVE meetings with a non-blank soonest date that isBeforeNow does not report as past.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState
import app.calendar4.isBeforeNow
object ActiveUpcomingMeetingFilter : Function1<Meeting, Boolean> {
    override fun invoke(meeting: Meeting): Boolean =
        meeting.soonestDatetime?.isNotBlank() == true && !meeting.soonestDatetime.isBeforeNow() && meeting.state == MeetingState.ACTIVE
}
