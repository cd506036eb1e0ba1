/*
 * Loads seven days of timetables from the given date and passes the result to onTimetablesLoaded.
 */
package app.schedule

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import java.util.Calendar

suspend fun TimetableViewModel<Timestamped>.loadTimetable(date: Calendar) {
    val timetableModel = loadTimetables(date, 7)
    onTimetablesLoaded(timetableModel, date)
}
