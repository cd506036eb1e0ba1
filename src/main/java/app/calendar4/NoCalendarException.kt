/*
 * Exception raised when the user has no calendar available.
 */
package app.calendar4

class NoCalendarException : Exception("You have no calendar")
