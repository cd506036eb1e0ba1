/*
 * Orders terms by ascending orderKey, compared with compareValues.
 */
package app.meetings

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.Term

class TermOrderComparator : Comparator<Term> {
    override fun compare(o1: Term, o2: Term): Int {
        return compareValues(o1.orderKey, o2.orderKey)
    }
}
