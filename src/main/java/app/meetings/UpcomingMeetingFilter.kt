/*
 * Matches meetings in any state whose soonest date is non-blank and not reported past by
 * isBeforeNow.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import app.calendar4.isBeforeNow
object UpcomingMeetingFilter : Function1<Meeting, Boolean> {
    override fun invoke(meeting: Meeting): Boolean =
        meeting.soonestDatetime?.isNotBlank() == true && !meeting.soonestDatetime.isBeforeNow()
}
