/*
 * Orders terms ascending by their orderKey, using compareValues, which places null before any
 * non-null key.
 */
package tests

import pl.edu.velvaro.mobilny.entities.Term

class TermOrderComparator<T> : Comparator<Term> {
    override fun compare(first: Term, second: Term): Int {
        val firstOrderKey = first.orderKey
        val secondOrderKey = second.orderKey
        return compareValues(firstOrderKey, secondOrderKey)
    }
}
