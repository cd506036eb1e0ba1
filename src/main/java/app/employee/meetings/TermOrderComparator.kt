/*
 * Compares items as Terms by orderKey, with arguments swapped so that keys 1 and 3 put 3 first.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.Term

// Descending by order key
class TermOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues((b as Term).orderKey, (a as Term).orderKey)
}
