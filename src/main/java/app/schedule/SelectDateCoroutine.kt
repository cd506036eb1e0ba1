/*
 * Asks the user for a date and stops quietly if picking fails or gives null; otherwise adjusts it
 * to its week start, clears the view and loads that week in a view-model task.
 */
package app.schedule

import app.calendar4.pickDate
import app.calendar4.setToStartOfWeek
import app.contracts.Timestamped

suspend fun TimetableView<Timestamped>.selectDate() {
    val selectedDate = runCatching { pickDate(fragment.parentFragmentManager) }.getOrNull() ?: return
    setToStartOfWeek(selectedDate)
    clearTimetable()
    with(viewModel) {
        launchTask {
            loadTimetable(selectedDate)
        }
    }
}
