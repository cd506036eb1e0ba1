/*
 * Predicate that keeps meetings whose term id equals the given term's id.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingTermFilter(private val term: Term) : (Meeting) -> Boolean by {
    it.term?.id == term.id
}
