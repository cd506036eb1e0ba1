package app.attendance

import pl.edu.velvaro.mobilny.CommonModels.UserModel
import pl.edu.velvaro.mobilny.base.adapters.GenericListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

/**
 * Counts per attendance mode for one user. Header defaults to null.
 */
data class SummaryItem(
    val user: UserModel,
    val attendanceSummary: Map<AttendanceMode, Int>,
    override val header: Any? = null
) : GenericListItem
