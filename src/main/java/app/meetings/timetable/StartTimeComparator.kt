/*
 * Orders meetings by ascending start time; compareValues puts any null start time first.
 */
package app.meetings.timetable

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class StartTimeComparator : Comparator<MeetingDate> {

    override fun compare(o1: MeetingDate, o2: MeetingDate): Int {
        return compareValues(o1.startTime, o2.startTime)
    }
}
