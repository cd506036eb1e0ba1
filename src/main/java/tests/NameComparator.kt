package tests

import pl.edu.velvaro.mobilny.entities.crstests.TestNode

/**
 * Compares with the delegate first, then by the Polish node name.
 */
class NameComparator<T>(private val delegate : Comparator<TestNode> ) : Comparator<TestNode> {

    override fun compare(first: TestNode, second: TestNode): Int {
        var compare = this.delegate.compare(first, second)
        if (compare == 0) {
            // Runs only on a tie from the delegate; a node without a Polish name compares as null
            // and sorts first.
            compare = compareValues(first.name?.pl, second.name?.pl)
        }
        return compare
    }
}
