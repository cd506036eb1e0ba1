/*
 * Orders test nodes by their course edition's course id, and compareValues puts a missing edition
 * or id first.
 */
package tests

import pl.edu.velvaro.mobilny.entities.crstests.TestNode

class CourseIdComparator<T> : Comparator<TestNode> {
    override fun compare(first: TestNode, second: TestNode): Int {
        return compareValues(first.courseEdition?.courseId, second.courseEdition?.courseId)
    }
}
