/*
 * A list row that holds a group id and an optional header, which defaults to null.
 */
package app.attendance

import app.list.items.GenericListItem

data class ListsAddFromTimetableItem(
    val groupId: GroupId,
    override val header: Any? = null
) : GenericListItem
