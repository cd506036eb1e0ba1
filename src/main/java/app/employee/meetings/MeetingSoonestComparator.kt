/*
 * Sorts meetings by soonestDatetime in natural ascending order; compareValues puts a null before
 * any value.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import kotlin.comparisons.compareValues

internal class MeetingSoonestComparator : Comparator<Meeting> {

    override fun compare(
        meeting0: Meeting,
        meeting1: Meeting
    ): Int {
        return compareValues(
            meeting0.soonestDatetime,
            meeting1.soonestDatetime
        )
    }

}
