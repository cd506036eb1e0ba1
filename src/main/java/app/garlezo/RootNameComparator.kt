/*
 * Breaks ties left by the wrapped comparator using the pl field of the root's name; null names
 * sort before non-null ones.
 */
package app.garlezo

import pl.edu.velvaro.mobilny.entities.crstests.CourseTest

class RootNameComparator<T>(val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return comparator.compare(first, second).takeIf {
            it != 0
        } ?: compareValues(
                (first as CourseTest).root?.name?.pl,
                (second as CourseTest).root?.name?.pl
        )
    }
}
