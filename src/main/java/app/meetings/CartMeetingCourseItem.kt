/*
 * Wraps a GroupModel as a list item that never has a header.
 */
package app.meetings

import app.list.items.GenericListItem
import groups.GroupModel

data class CartMeetingCourseItem(
        val content: GroupModel
) : GenericListItem {
    override val header: Nothing? get() = null
}
