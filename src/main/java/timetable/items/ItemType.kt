/*
 * Tags each timetable list row as either a section separator or an activity entry.
 */
package timetable.items

enum class ItemType {
    SEPARATOR, ACTIVITY
}
