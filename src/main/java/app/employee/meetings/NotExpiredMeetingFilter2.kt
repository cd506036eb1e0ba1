/*
 * Predicate that keeps a meeting unless its soonestDatetime lies before now.
 */
package app.employee.meetings

import app.calendar4.isBeforeNow
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

val notExpiredMeetingFilter: (Meeting) -> Boolean = { !it.soonestDatetime.isBeforeNow() }
