/*
 * Orders meetings by soonestDatetime ascending; compareValues puts null values first.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class SoonestDatetimeComparator2<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((a as Meeting).soonestDatetime, (b as Meeting).soonestDatetime)
}
