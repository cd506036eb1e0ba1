package app.meetings

import java.util.Comparator

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

internal class MeetingDateDescendingComparator<T> : Comparator<MeetingDate> {
    /**
     * Compares startTime with o1 first, as the ascending comparator does.
     */
    override fun compare(o1: MeetingDate, o2: MeetingDate) = compareValues(o1.startTime, o2.startTime)
}
