package app.meetings

import pl.edu.velvaro.mobilny.entities.Term

/**
 * Orders terms by end date, latest first.
 */
class TermEndDateComparator : Comparator<Term> {
    override fun compare(t1: Term, t2: Term): Int {
        // The arguments are swapped to reverse the order, so null end dates sort last.
        return compareValues(t2.endDate, t1.endDate)
    }
}
