/*
 * Holds the user identifier whose staff timetable gets requested.
 */
package timetable3

class UserIdHolder(val userId: String)
