/*
 * Holds one meeting's date list for display: the dates, names, host, groups, substantiations, and
 * flags for incoming-only and single-date views. Only lastUpdateTimestampMs is a var, overriding
 * the Timestamped property.
 */
package app.meetings

import app.model.academic.LocalizedName
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import app.contracts.Timestamped

data class MeetingDatesModel(
    val dates: List<MeetingDate>,
    val meetingDateId: String?,
    val meetingName: LocalizedName?,
    val courseName: LocalizedName?,
    val courseCode: String?,
    val host: UserModel,
    val autoAccept: Boolean,
    val groups: List<Group>,
    val substantiations: List<Substantiation>,
    val incomingOnly: Boolean,
    val showSingleDate: Boolean,
    override var lastUpdateTimestampMs: Long
) : Timestamped
