/*
 * Base for timetable rows; it tags each row with its ItemType and gives it no header.
 */
package app.meetings.timetable

import app.list.items.GenericListItem

abstract class TimetableListItem(val itemType: ItemType) : GenericListItem {
    override val header: Any?
        get() = null

}
