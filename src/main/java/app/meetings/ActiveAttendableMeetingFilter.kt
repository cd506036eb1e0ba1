/*
 * Matches meetings that report the user can attend them and whose state is ACTIVE.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object ActiveAttendableMeetingFilter : Function1<Meeting, Boolean> {
    override fun invoke(meeting: Meeting): Boolean =
        meeting.canIAttend && meeting.state == MeetingState.ACTIVE
}
