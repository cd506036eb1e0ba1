/*
 * Exception raised when calendar access has not been granted.
 */
package app.calendar4

class CalendarPermissionException : Exception("Calendar permission not granted")
