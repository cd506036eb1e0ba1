/*
 * Loads seven days of meetings from startDate and stores them only as the selected week, then
 * publishes and saves a copy of the model switched to SELECTED_WEEK.
 */
package app.meetings.timetable

import java.util.Calendar
import pl.edu.velvaro.mobilny.meetingstimetable.MeetingsTimetableViewModel

suspend fun MeetingsTimetableViewModel.refreshSelectedWeek(startDate: Calendar) {
    // Returns without loading when no model is loaded yet.
    val loadedData = (modelData.value ?: return) as MeetingsTimetableModel
    val newMeetings = loadMeetings(startDate, 7)
    val newFilter = MeetingsTimetableModel.TimetablePeriod.SELECTED_WEEK

    val newData = loadedData.copy(selectedWeekMeetings = newMeetings, filter = newFilter,
                                  selectedWeekDate = startDate)
    modelData.value = newData
    saveModel(newData)
}
