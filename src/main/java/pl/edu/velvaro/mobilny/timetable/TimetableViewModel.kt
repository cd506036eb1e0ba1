/*
 * Builds the personal timetable model. On creation it loads two weeks starting at the current
 * week. When another week is fetched, that week is merged into the existing model rather than
 * replacing it. The merged model is both published and saved.
 */
package pl.edu.velvaro.mobilny.timetable

import android.os.Bundle
import app.calendar4.startOfWeek
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.usosapi.getUserTimetable
import timetable2.TimetableModel

class TimetableViewModel(arguments: Bundle) : pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel<TimetableModel>(arguments) {

    val showAnotherWeek = true
    override val isPersistent = true

    override suspend fun createModel(): TimetableModel {
        val calendar = Calendar.getInstance()
        // Moving the calendar to the start of the week makes loading begin there, so 14 days
        // covers this week and the next.
        val date = calendar.time.startOfWeek()!!
        calendar.time = date
        val weekModel = loadTimetables(calendar, 14)
        return weekModel
    }

    override suspend fun fetchTimetables(
        fromDate: String,
        forDays: Int
    ): List<Timetable> {
        return getUserTimetable(fromDate, forDays)
    }

    override fun onTimetablesLoaded(anotherWeekModel: TimetableModel, date: Calendar) {
        // With no model yet there is nothing to merge into, so the loaded week is dropped.
        val currentModel = modelData.value ?: return
        // Reference data from both models is combined with + so that entries from either week can
        // be resolved.
        val users = currentModel.users + anotherWeekModel.users
        val locations = currentModel.locations + anotherWeekModel.locations
        val courseUnits = currentModel.courseUnits + anotherWeekModel.courseUnits
        // The current date and timetable stay as they are. The chosen date and the other week's
        // timetable fill the last two slots.
        val timetables = TimetableModel(
            currentModel.date,
            currentModel.timetable,
            users,
            locations,
            courseUnits,
            date,
            anotherWeekModel.timetable
        )
        modelData.value = timetables
        // Saved as well as published, since this view model is persistent.
        saveModel(timetables)
    }
}
