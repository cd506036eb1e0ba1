/*
 * Orders items by the endTime of each, casting both to MeetingDate before comparing with
 * compareValues.
 */
package app.meetings.timetable

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class EndTimeComparator<T>:Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as MeetingDate).endTime,(o2 as MeetingDate ).endTime)
    }
}
