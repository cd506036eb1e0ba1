package app.groups.ui

import app.model.academic.Term2
import java.util.Comparator

 /**
  * Orders by orderKey ascending. The type parameter T is not used.
  */
 class EntryComparator<T> : Comparator<Term2> {
     override fun compare(lhs: Term2, rhs: Term2): Int {
        return compareValues(lhs.orderKey, rhs.orderKey)
    }
}
