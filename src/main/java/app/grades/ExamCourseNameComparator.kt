package app.grades

import localization.localized

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

import kotlin.comparisons.compareValues

class ExamCourseNameComparator<T>(val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var res = delegate.compare(a, b)
        if (res == 0) {
            // The name is compared through its localized text rather than as raw text, which is taken
            // even when courseName is null.
            val nameA = (a as ExamReport).courseEdition?.courseName.localized()
            val nameB = (b as ExamReport).courseEdition?.courseName.localized()
            res = compareValues(nameA, nameB)
        }
        return res
    }
}
