/*
 * Pairs each user's attendance counts per mode with a mutable timestamp that defaults to
 * construction time in epoch milliseconds.
 */
package app.attendance

import app.contracts.Timestamped
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import java.util.Date

data class AttendanceSummaryModel(
    val attendanceByUser: Map<UserModel, Map<AttendanceMode, Int>>,
    override var lastUpdateTimestampMs: Long = Date().time
) : Timestamped
