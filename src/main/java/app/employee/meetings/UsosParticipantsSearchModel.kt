/*
 * Holds one page of user search results for a meeting date, a next-page flag and substantiations.
 * It is stamped with the creation time by default.
 */
package app.employee.meetings

import app.contracts.Timestamped
import app.model.academic.UserModel
import java.util.Date
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

data class UsosParticipantsSearchModel(
    val meetingDate: MeetingDate,
    val participants: List<UserModel>,
    val hasNextPage: Boolean,
    val substantiations: List<Substantiation>,
    override var lastUpdateTimestampMs: Long = Date().time
) : Timestamped {

    // Equality and hash consider only the first 10 participants
    override fun hashCode() = participants.take(10).hashCode()

    /**
     * meetingDate, hasNextPage, substantiations and the timestamp are ignored, so two pages that
     * differ only after the tenth participant compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsosParticipantsSearchModel) return false
        return this.participants.take(10) == other.participants.take(10)
    }
}
