/*
 * Holds only the user id that timetable requests are sent for.
 */
package app.meetings.timetable

class MeetingsRepository(val userId: String)
