package app.grades

import app.util.sortKey

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

import kotlin.comparisons.compareValues

class ExamCourseNameComparator<T>(val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var res = delegate.compare(a, b)
        if (res == 0) {
            // The name is compared through sortKey rather than as raw text, and sortKey is called
            // even when courseName is null.
            val nameA = (a as ExamReport).courseEdition?.courseName.sortKey()
            val nameB = (b as ExamReport).courseEdition?.courseName.sortKey()
            res = compareValues(nameA, nameB)
        }
        return res
    }
}
