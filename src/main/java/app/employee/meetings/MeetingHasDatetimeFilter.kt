package app.employee.meetings

import app.calendar4.isBeforeNow
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

// Accepts meetings whose soonest datetime passes the check, or that have no datetime at all
object MeetingHasDatetimeFilter : (Meeting) -> Boolean by {
    /**
     * A null or blank datetime is accepted by the right operand.
     */
    isBeforeNow(it.soonestDatetime) || it.soonestDatetime.isNullOrBlank()
}
