/*
 * Orders meetings by name, comparing names after StringUtils.normalize rather than their raw text.
 */
package app.employee.meetings

import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

internal class MeetingNameComparator : Comparator<Meeting> {
    override fun compare(lhs: Meeting, rhs: Meeting): Int =
        compareValues(StringUtils.normalize(lhs.name), StringUtils.normalize(rhs.name))
}
