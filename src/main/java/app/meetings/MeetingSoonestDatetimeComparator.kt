/*
 * Sorts meetings by soonestDatetime in ascending order, with compareValues placing meetings
 * without one first.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingSoonestDatetimeComparator : Comparator<Meeting> {
    override fun compare(a: Meeting, b: Meeting): Int =
        compareValues(a.soonestDatetime, b.soonestDatetime)
}
