/*
 * A list row that wraps one attendance list, with an optional header that defaults to null.
 */
package app.attendance

import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

data class ListsItem(
    val list: AttendanceList,
    override val header: Any? = null
) : GenericListItem
