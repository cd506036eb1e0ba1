/*
 * Orders meetings by soonestDatetime through compareValues, which places a null before any value.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

internal class SoonestDatetimeComparator : Comparator<Meeting> {
    override fun compare(lhs: Meeting, rhs: Meeting): Int =
        compareValues(lhs.soonestDatetime, rhs.soonestDatetime)
}
