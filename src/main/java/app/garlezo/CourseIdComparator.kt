/*
 * Orders course tests by course id; null ids sort first, and arguments that are not CourseTest
 * fail the cast.
 */
package app.garlezo

import pl.edu.velvaro.mobilny.entities.crstests.CourseTest

class CourseIdComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val courseId1 = (first as CourseTest).courseEdition?.course?.id
        val courseId2 = (second as CourseTest).courseEdition?.course?.id
        return compareValues(courseId1, courseId2)
    }
}
