/*
 * Predicate that keeps meetings whose soonestDatetime isBeforeNow does not report as past.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import app.calendar4.isBeforeNow
internal object NotExpiredMeetingFilter : (Meeting) -> Boolean {

    override fun invoke(meeting: Meeting): Boolean {
        return !isBeforeNow(meeting.soonestDatetime)
    }

}
