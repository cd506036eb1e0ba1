package userdisplay

import app.calendar4.pickDate
import app.calendar4.setToStartOfWeek
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class CalendarLoader(private val fragment: UserDisplayFragment) {
    suspend fun load() {
        // A failed or cancelled date pick becomes null, so nothing is loaded.
        val date = runCatching { pickDate(fragment.parentFragmentManager) }.getOrNull()
        if (date != null) {
            // The picked date is shifted in place to the start of its week, so the timetable
            // request and anotherWeekDate both use that start.
            date.setToStartOfWeek()
            val viewModel = fragment.viewModel
            viewModel.launch {
                val another = viewModel.userRepository.getTimetable(7, date)
                val activities = another.activities
                viewModel.updateModel {
                    anotherWeekTimetable = activities
                    anotherWeekDate = date
                }
            }
        }
    }
}
