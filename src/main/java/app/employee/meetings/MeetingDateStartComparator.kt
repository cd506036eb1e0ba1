/*
 * Orders meeting dates by startTime through compareValues, which puts a null before any value.
 */
package app.employee.meetings

import java.util.Comparator
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

internal class MeetingDateStartComparator<T> : Comparator<MeetingDate> {
    override fun compare(a: MeetingDate, b: MeetingDate) = compareValues(a.startTime, b.startTime)
}
