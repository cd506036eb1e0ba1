/*
 * Orders meeting dates by ascending startTime, and compareValues places a null start before any
 * non-null one.
 */
package app.employee.meetings

import java.util.Comparator
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

internal class MeetingDateStartOrderComparator<T> : Comparator<MeetingDate> {
    override fun compare(a: MeetingDate, b: MeetingDate) = compareValues(a.startTime, b.startTime)
}
