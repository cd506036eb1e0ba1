/*
 * An exception with a fixed message, for a cancelled date pick dialog.
 */
package app.calendar4

class DatePickCancelledException : Exception("Date Pick Dialog cancelled")
