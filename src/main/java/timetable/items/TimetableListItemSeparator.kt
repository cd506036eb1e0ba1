/*
 * A timetable row holding only a title, always tagged as a SEPARATOR.
 */
package timetable.items

data class TimetableListItemSeparator (
    val title: String
) : TimetableListItem(ItemType.SEPARATOR)
