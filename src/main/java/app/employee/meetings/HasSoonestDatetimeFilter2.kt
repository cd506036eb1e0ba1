/*
 * Keeps only meetings whose soonestDatetime is neither null nor blank.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

internal object HasSoonestDatetimeFilter2 : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean =
        !meeting.soonestDatetime.isNullOrBlank()
}
