package app.meetings

import java.util.Comparator

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

internal class MeetingDateDescendingComparator<T> : Comparator<MeetingDate> {
    /**
     * Compares startTime with o2 first, the reverse of the ascending comparator.
     */
    override fun compare(o1: MeetingDate, o2: MeetingDate) = compareValues(o2.startTime, o1.startTime)
}
