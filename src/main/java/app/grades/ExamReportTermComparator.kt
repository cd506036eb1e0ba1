/*
 * Orders exam reports by their course edition's term, reading a and b swapped, which puts a
 * missing term or key last.
 */
package app.grades

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

import kotlin.comparisons.compareValues

// Sorts by term order key, descending.
class ExamReportTermComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val t1 = (b as ExamReport).courseEdition?.term
        val t2 = (a as ExamReport).courseEdition?.term
        return compareValues(t1?.orderKey, t2?.orderKey)
    }
}
