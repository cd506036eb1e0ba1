/*
 * Wraps another comparator and, when it calls two items equal, breaks the tie by comparing the
 * Meetings' display names.
 */
package app.employee.meetings

import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class NameFallbackComparator<T>(private val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val superResult = delegate.compare(a, b)
        // For example, with an equal delegate result and names A and B, A sorts first.
        return if (superResult == 0) {
            return compareValues(
                StringUtils.toDisplayText((a as Meeting).name),
                StringUtils.toDisplayText((b as Meeting).name)
            )
        } else superResult
    }
}
