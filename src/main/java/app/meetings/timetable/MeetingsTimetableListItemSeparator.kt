/*
 * Separator row holding the title text that is bound into the separator layout.
 */
package app.meetings.timetable

data class MeetingsTimetableListItemSeparator(val title: String) : TimetableListItem(ItemType.SEPARATOR)
