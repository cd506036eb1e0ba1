/*
 * Orders course tests by term with a and b read swapped, so a missing term or order key lands
 * after every present one.
 */
package app.grades

import kotlin.comparisons.compareValues

import pl.edu.velvaro.mobilny.entities.crstests.CourseTest

// Sorts by term order key, descending.
class TermOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val t1 = (b as CourseTest).courseEdition?.term
        val t2 = (a as CourseTest).courseEdition?.term
        return compareValues(t1?.orderKey, t2?.orderKey)
    }
}
