/*
 * Sorts attendance lists by date in ascending order; compareValues puts a null date before any
 * other date.
 */
package app.attendance

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class AttendanceListDateComparator : Comparator<AttendanceList> {
    override fun compare(o1: AttendanceList, o2: AttendanceList): Int {
        return compareValues(o1.date, o2.date)
    }
}
