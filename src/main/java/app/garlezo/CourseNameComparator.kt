/*
 * Wraps another comparator and breaks only its ties using the pl field of the course name, with
 * null names sorting first.
 */
package app.garlezo

import pl.edu.velvaro.mobilny.entities.crstests.CourseTest

class CourseNameComparator<T>(val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return comparator.compare(first, second).takeIf {
            it != 0
        } ?: compareValues(
                (first as CourseTest).courseEdition?.course?.name?.pl,
                (second as CourseTest).courseEdition?.course?.name?.pl
        )
    }
}
