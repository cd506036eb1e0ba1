/*
 * Lets the user pick a date, moves it to the start of its week, then loads a timetable for it in
 * the fragment's view model and stores both in the model together.
 */
package userdisplay

import app.calendar4.pickDate
import app.calendar4.setToStartOfWeek
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import timetable3.TimetableLoader

class CalendarLoader(private val fragment: UserDisplayFragment) {
    suspend fun load() {
        // Any exception thrown by pickDate becomes null, so a failed pick ends load without
        // touching the model.
        val date = runCatching { pickDate(fragment.parentFragmentManager) }.getOrNull()
        if (date != null) {
            setToStartOfWeek(date)
            val viewModel = fragment.viewModel
            viewModel.launch {
                val another = TimetableLoader(7, date, viewModel.userRepository).load(viewModel)
                val activities = another.timetable
                viewModel.updateModel {
                    anotherWeekTimetable = activities
                    anotherWeekDate = date
                }
            }
        }
    }
}
