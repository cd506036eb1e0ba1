/*
 * A comparable span between start and end minutes, with a test for overlap against another range.
 */
package app.grades.schedule

interface TimeSpan : Comparable<TimeSpan> {
    val startDate: Int
    val endDate: Int

    fun overlaps(date: Int?, endDate: Int?): Boolean
}
