/*
 * Asks the user for a date, moves it to the start of its week, shows refreshing and launches a
 * reload of that week in the fragment's view model.
 */
package app.meetings.timetable

import app.calendar4.pickDate
import app.calendar4.setToStartOfWeek
import pl.edu.velvaro.mobilny.meetingstimetable.MeetingsTimetableFragment
import pl.edu.velvaro.mobilny.meetingstimetable.MeetingsTimetableViewModel

suspend fun selectDate(fragment: MeetingsTimetableFragment) {
    // A failure or null result from the picker ends the function without refreshing anything.
    runCatching {
        pickDate(fragment.parentFragmentManager)
    }.getOrNull()?.apply { setToStartOfWeek(this) }?.let { date ->

        fragment.setRefreshing(true)
        (fragment.viewModel as MeetingsTimetableViewModel).run{launchTask{refreshSelectedWeek(date)}}

    }
}
