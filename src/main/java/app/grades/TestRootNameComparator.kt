/*
 * Orders by the delegate and breaks ties by the pl text of the test's root name, ascending, where
 * a missing root or name sorts first.
 */
package app.grades

import pl.edu.velvaro.mobilny.entities.crstests.CourseTest

import kotlin.comparisons.compareValues

class TestRootNameComparator<T>(val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var res = delegate.compare(a, b)
        if (res == 0) {
            val nameA = (a as CourseTest).root?.name?.pl
            val nameB = (b as CourseTest).root?.name?.pl
            res = compareValues(nameA, nameB)
        }
        return res
    }
}
