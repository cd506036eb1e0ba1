/*
 * Holds the meetings cart state: the meeting participants, the terms and the active filter, plus
 * the mutable timestamp that Timestamped requires.
 */
package app.meetings

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

data class MeetingsCartModel(
    val meetings: List<MeetingParticipant>,
    val terms: List<Term>,
    val filter: MeetingsCartFragment.Companion.MeetingFilter,
    override var lastUpdateTimestampMs: Long
): Timestamped
