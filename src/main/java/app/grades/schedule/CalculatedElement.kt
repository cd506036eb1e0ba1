/*
 * Pairs a time span with the column ColumnLayout put it in, counted from 1.
 */
package app.grades.schedule

data class CalculatedElement(val element: TimeSpan, val column: Int)
