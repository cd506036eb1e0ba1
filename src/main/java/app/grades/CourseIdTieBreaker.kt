/*
 * Orders by the delegate and breaks its ties by course id, ascending, with a null id first; both
 * elements must be CourseTest or the casts throw.
 */
package app.grades

import pl.edu.velvaro.mobilny.entities.crstests.CourseTest

import kotlin.comparisons.compareValues

class CourseIdTieBreaker<T>(val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var res = delegate.compare(a, b)
        if (res == 0) {
            val idA = (a as CourseTest).courseEdition?.course?.id
            val idB = (b as CourseTest).courseEdition?.course?.id
            res = compareValues(idA, idB)
        }
        return res
    }
}
