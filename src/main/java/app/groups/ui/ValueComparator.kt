package app.groups.ui

import app.model.academic.Term2
import java.util.Comparator

 /**
  * Behaves the same as EntryComparator, ordering ascending by orderKey.
  */
 class ValueComparator<T> : Comparator<Term2> {
     override fun compare(lhs: Term2, rhs: Term2): Int {
        return compareValues(lhs.orderKey, rhs.orderKey)
    }
}
