/*
 * For a non-ACTIVE meeting, exactly one of this filter and ScheduledMeetingFilter matches; this
 * one takes meetings whose soonest date is missing, blank or past.
 */
package app.meetings

import app.calendar4.isBeforeNow
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object UnscheduledMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        return (meeting.soonestDatetime.isNullOrBlank() || meeting.soonestDatetime.isBeforeNow())
                && meeting.state != MeetingState.ACTIVE
    }
}
