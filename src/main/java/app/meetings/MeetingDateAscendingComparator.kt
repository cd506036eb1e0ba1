/*
 * Orders meeting dates by start time, earliest first. Kotlin's compareValues treats a null start
 * as smallest.
 */
package app.meetings

import java.util.Comparator

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

internal class MeetingDateAscendingComparator<T> : Comparator<MeetingDate> {
    override fun compare(o1: MeetingDate, o2: MeetingDate) = compareValues(o1.startTime, o2.startTime)

}
