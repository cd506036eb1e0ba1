/*
 * A list item that pairs a user with their count for each attendance mode, plus an optional header
 * for the generic list.
 */
package app.attendance

import app.model.academic.UserModel
import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class SummaryItem(
    val user: UserModel,
    val attendanceSummary: Map<AttendanceMode, Int>,
    override val header: Any? = null
) : GenericListItem
