/*
 * Orders terms latest finish date first by swapping the compareValues arguments.
 */
package app.registrations

import pl.edu.velvaro.mobilny.entities.Term

class TermFinishDateComparator : Comparator<Term> {
    override fun compare(o1: Term, o2: Term): Int {
        return compareValues(o2.finishDate, o1.finishDate)
    }
}
