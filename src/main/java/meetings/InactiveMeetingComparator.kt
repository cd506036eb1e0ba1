package meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

/**
 * Orders inactive meetings with the latest soonest datetime first; meetings without one come last.
 */
class InactiveMeetingComparator : Comparator<Meeting> {
    override fun compare(meeting0: Meeting, meeting1: Meeting): Int =
        compareValues(meeting1.soonestDatetime, meeting0.soonestDatetime)
}
