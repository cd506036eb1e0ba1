/*
 * Builds the timetable model for one user. It loads meetings from the start of the current week
 * through meetingsLoaderBlock, drops duplicates by id, and starts with the TODAY filter and no
 * selected week. setSelectedPeriod replaces the current model with a copy that carries the new
 * filter.
 */
package pl.edu.velvaro.mobilny.meetingstimetable

import android.os.Bundle
import app.calendar4.setToStartOfWeek
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import time.Clock
import app.meetings.timetable.MeetingsRepository
import app.meetings.timetable.meetingsLoaderBlock
import app.meetings.timetable.MeetingsTimetableModel as TimetableModel
import java.util.Calendar

class MeetingsTimetableViewModel(arguments: Bundle) : UsosViewModel<TimetableModel>(arguments) {
    companion object {
        private const val DAYS_BEFORE = 14
    }

    /**
     * USER_ID is required; the !! throws when it is absent.
     */
    val userId: String = arguments.getString("USER_ID")!!

    /**
     * The repository is created only when repository.value is first read, inside loadMeetings.
     */
    val repository = lazy { MeetingsRepository(userId) }

    override suspend fun createModel(): TimetableModel {
        val calendar = Calendar.getInstance()
        setToStartOfWeek(calendar)
        val meetings = loadMeetings(calendar, DAYS_BEFORE)
        // When ids repeat, distinctBy keeps the first meeting for each id in load order.
        val afterFilter = meetings.distinctBy { it.id }
        return TimetableModel(afterFilter, emptyList(), null, TimetableModel.TimetablePeriod.TODAY, Clock.now())
    }

    suspend fun loadMeetings(
        calendar: Calendar,
        weeks: Int
    ): List<MeetingDate> = meetingsLoaderBlock(this, weeks, calendar, repository.value)

    override val isPersistent = false

    fun setSelectedPeriod(value: TimetableModel.TimetablePeriod) {
        // Does nothing until a model exists.
        val model = modelData.value ?: return
        val newModel = model.copy(filter = value)
        modelData.value = newModel
        saveModel(newModel)
    }
}
