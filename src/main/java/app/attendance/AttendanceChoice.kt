/*
 * Enumerates five attendance choices, from present through justified to absent.
 */
package app.attendance

internal enum class AttendanceChoice {
    PRESENT,
    INTRAMURAL,
    REMOTE,
    JUSTIFIED,
    ABSENT
}
