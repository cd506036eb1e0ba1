/*
 * Serializable, timestamped snapshot of the meetings list: the terms, the meetings, and whether
 * only upcoming ones are shown.
 */
package app.employee.meetings

import app.contracts.Timestamped
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

/**
 * Equality and hash cover all four fields, timestamp included, so two snapshots with identical
 * data but different update times are unequal.
 */
class MeetingsState(
    val terms: List<Term>,
    val meetings: List<Meeting>,
    val upcomingOnly: Boolean,
    override var lastUpdateTimestampMs: Long
) : Serializable, Timestamped {
    override fun toString(): String =
        "MeetingsModel(terms=$terms, meetings=$meetings, upcomingOnly=$upcomingOnly, lastUpdateTimestampMs=$lastUpdateTimestampMs)"

    override fun hashCode(): Int {
        var result = terms.hashCode()
        result = 31 * result + meetings.hashCode()
        // The flag hashes as 1 or 0, mixed in with the same multiplier of 31 as the other fields.
        result = 31 * result + (if (upcomingOnly) 1 else 0)
        result = 31 * result + lastUpdateTimestampMs.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetingsState) return false
        return terms == other.terms && meetings == other.meetings && upcomingOnly == other.upcomingOnly && lastUpdateTimestampMs == other.lastUpdateTimestampMs
    }
}
