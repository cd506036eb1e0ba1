/*
 * A bare exception type with no message or cause.
 */
package app.calendar4

class InvalidDateException : Exception()
