/*
 * Orders meeting dates by start time, latest first, by swapping the compareValues arguments, so
 * null starts sort last.
 */
package app.meetings

import java.util.Comparator

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

internal class MeetingDateReverseComparator<T> : Comparator<MeetingDate> {
    override fun compare(o1: MeetingDate, o2: MeetingDate) = compareValues(o2.startTime, o1.startTime)

}
