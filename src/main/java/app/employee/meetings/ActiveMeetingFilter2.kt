/*
 * Predicate object that keeps a meeting only when its state equals MeetingState.ACTIVE.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object ActiveMeetingFilter2: (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        return meeting.state == MeetingState.ACTIVE
    }
}
