package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

/**
 * Keeps only meetings that have a soonest date-time set
 */
object HasSoonestDatetimeFilter: (Meeting) -> Boolean {
    /**
     * Keeps only meetings whose soonest date-time is neither null nor blank.
     */
    override fun invoke(meeting: Meeting): Boolean {
        val state = meeting.soonestDatetime
        return (!state.isNullOrBlank())
    }
}
