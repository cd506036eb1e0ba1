/*
 * Casts each argument to Term and compares their order keys in reverse.
 */
package app.garlezo

import pl.edu.velvaro.mobilny.entities.Term

// Orders terms by descending order key.
class TermOrderKeyComparator<T> : Comparator<T> {
    /**
     * For keys 1 and 2 this yields compareValues(2, 1) > 0, so 2 sorts first and null keys sort
     * last.
     */
    override fun compare(first: T, second: T): Int {
        val term1 = (second as Term).orderKey
        val term2 = (first as Term).orderKey
        return compareValues(term1, term2)
    }
}
