/*
 * Compares items as Terms by finishDate, swapped so later dates come first.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.Term

// Descending by finish date
class FinishDateComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((b as Term).finishDate, (a as Term).finishDate)
}
