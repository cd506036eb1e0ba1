package tests

import pl.edu.velvaro.mobilny.entities.crstests.TestNode

/**
 * Compares with the delegate first, then by the Polish course name.
 */
class CourseNameComparator<T>(private val delegate : Comparator<TestNode> ) : Comparator<TestNode> {
    override fun compare(first: TestNode, second: TestNode): Int {
        var compare = this.delegate.compare(first, second)
        if (compare == 0) {
            // Runs only on a tie from the delegate; a missing course edition or Polish name is
            // null, and nulls sort first.
            compare = compareValues(first.courseEdition?.courseName?.pl, second.courseEdition?.courseName?.pl)
        }
        return compare
    }
}
