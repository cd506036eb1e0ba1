/*
 * Timetable state: all loaded meetings, a separately loaded week with its start date, the active
 * period filter and the last-update timestamp that Timestamped requires.
 */
package app.meetings.timetable

import java.util.Calendar
import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

data class MeetingsTimetableModel(
    val meetings: List<MeetingDate>,
    val selectedWeekMeetings: List<MeetingDate>,
    val selectedWeekDate: Calendar?,
    val filter: TimetablePeriod,
    override var lastUpdateTimestampMs: Long
) : Timestamped {

    enum class TimetablePeriod {
        TODAY,
        TOMORROW,
        WEEK,
        NEXT_WEEK,
        SELECTED_WEEK;
    }

}
