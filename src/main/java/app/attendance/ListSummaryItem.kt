/*
 * List row holding a GroupId, with an optional header that defaults to null.
 */
package app.attendance

import app.list.items.GenericListItem

data class ListSummaryItem(val groupId: GroupId, override val header: Any? = null) : GenericListItem
