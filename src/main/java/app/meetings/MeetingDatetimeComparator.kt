/*
 * Orders meetings by soonestDatetime; compareValues places a null before any value.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingDatetimeComparator: Comparator<Meeting> {
    override fun compare(a: Meeting, b: Meeting): Int =
        compareValues(a.soonestDatetime, b.soonestDatetime)
}
