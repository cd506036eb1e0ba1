/*
 * Accepts non-ACTIVE meetings whose soonest date is present and not before now. The blank check
 * short-circuits, so isBeforeNow never receives a null or blank value.
 */
package app.meetings

import app.calendar4.isBeforeNow
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object ScheduledMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        return !meeting.soonestDatetime.isNullOrBlank()
                && meeting.soonestDatetime.isBeforeNow().not()
                && meeting.state != MeetingState.ACTIVE
    }
}
