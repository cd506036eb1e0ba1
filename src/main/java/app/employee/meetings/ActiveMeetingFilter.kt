/*
 * Predicate that accepts a meeting only when its state is MeetingState.ACTIVE.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object ActiveMeetingFilter : (Meeting) -> Boolean by { it.state == MeetingState.ACTIVE }
