/*
 * A list item that holds a list of attendance-mode-to-count maps and an optional header for the
 * generic list.
 */
package app.attendance

import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class StatsItem(
    val statSource: List<Map<AttendanceMode, Int>>,
    override val header: Any? = null
) : GenericListItem
