/*
 * Distinguishes separator rows from meeting rows in the timetable list.
 */
package app.meetings.timetable

enum class ItemType{
        SEPARATOR,
        MEETING
    }
