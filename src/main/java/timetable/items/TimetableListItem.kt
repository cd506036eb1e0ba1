/*
 * Base class for timetable rows; every subclass fixes its ItemType through this constructor.
 */
package timetable.items

abstract class TimetableListItem(
    val itemType: ItemType
)
