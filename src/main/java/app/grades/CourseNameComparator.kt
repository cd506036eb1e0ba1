/*
 * Orders by the delegate and breaks ties by the pl text of the course name, ascending, where a
 * missing name sorts before any present one.
 */
package app.grades

import pl.edu.velvaro.mobilny.entities.crstests.CourseTest

import kotlin.comparisons.compareValues

class CourseNameComparator<T>(val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var res = delegate.compare(a, b)
        if (res == 0) {
            val nameA = (a as CourseTest).courseEdition?.course?.name?.pl
            val nameB = (b as CourseTest).courseEdition?.course?.name?.pl
            res = compareValues(nameA, nameB)
        }
        return res
    }
}
