/*
 * Loads and caches the dates of one meeting, keyed by the id of the meeting taken from the
 * arguments bundle. createModel fetches the dates and starts with the upcoming filter on, while
 * setUpcomingFilter replaces the current model with a copy carrying the new flag.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import app.employee.meetings.MeetingDatesModel
import app.employee.meetings.MeetingListAdapter
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.usosapi.getEmployeeMeetingDates
import time.Clock

class MeetingDatesViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, MeetingDatesModel, MeetingListAdapter>(arguments, MeetingListAdapter::class) {

    val meeting = arguments.get("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING") as Meeting
    val meetingId = meeting.id

    override val modelKey get() = meetingId

    override suspend fun createModel(): MeetingDatesModel {
        val dates = getEmployeeMeetingDates(meetingId)

        // A freshly fetched model starts in upcoming mode and is stamped with the current time
        // from Clock.
        return MeetingDatesModel(meeting, dates, true, Clock.now())
    }

    /**
     * Does nothing while no model is loaded. Otherwise it keeps the meeting, dates and original
     * timestamp without refetching, then publishes the copy and saves it under the same key.
     */
    fun setUpcomingFilter(upcomingFilter: Boolean) {
        modelData.value?.let {
            val newModel = MeetingDatesModel(it.meeting,
                    it.dates,
                    upcomingFilter,
                    it.lastUpdateTimestampMs)
            modelData.value = newModel
            saveModel(newModel)
        }
    }
}
