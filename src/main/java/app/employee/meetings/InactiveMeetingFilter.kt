/*
 * Predicate that keeps only meetings whose state is anything other than ACTIVE.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

internal object InactiveMeetingFilter : (Meeting) -> Boolean {

    override fun invoke(meeting: Meeting): Boolean {
        return meeting.state != MeetingState.ACTIVE
    }

}
