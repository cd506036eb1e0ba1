/*
 * Enumerates five date filter choices, from today to a selected week.
 */
package app.schedule

enum class DateFilter {
    TODAY, TOMORROW, WEEK, NEXT_WEEK, SELECTED_WEEK
}
