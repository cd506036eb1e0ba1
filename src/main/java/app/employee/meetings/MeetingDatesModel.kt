/*
 * Serializable snapshot of one meeting, its dates and the upcoming-only flag, with a mutable
 * last-update time from Timestamped.
 */
package app.employee.meetings

import app.contracts.Timestamped
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

data class MeetingDatesModel(
    val meeting: Meeting,
    val dates: List<MeetingDate>,
    val upcomingOnly: Boolean,
    override var lastUpdateTimestampMs: Long
) : Serializable, Timestamped
