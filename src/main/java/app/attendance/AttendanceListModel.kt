/*
 * Holds one attendance list with its students. Those already checked are grouped by attendance
 * mode, and the rest are keyed by an Int. It also keeps the last-update time that Timestamped
 * requires.
 */
package app.attendance

import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import app.model.academic.UserModel
import app.contracts.Timestamped

data class AttendanceListModel(
    val list: AttendanceList,
    val checkedStudents: Map<AttendanceMode, List<UserModel>>,
    val notCheckedStudents: Map<Int, UserModel>,
    override var lastUpdateTimestampMs: Long
) : Timestamped {
    companion object
}
