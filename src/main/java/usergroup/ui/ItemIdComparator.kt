package usergroup.ui

import app.model.academic.Term2
import kotlin.comparisons.compareValues

/**
 * Orders pairs by the order key of their first element, descending.
 */
class ItemIdComparator<T> : Comparator<Pair<Term2?, T>> {
    override fun compare(first: Pair<Term2?, T>, second: Pair<Term2?, T>): Int {
        // Arguments are swapped for descending order, so null order keys sort last.
        return compareValues(second.first?.orderKey, first.first?.orderKey)
    }
}
