/*
 * Exports every date of a meeting to a device calendar after the user confirms. A calendar is
 * picked, then one event is added per date, using the meeting name as the title and building name
 * plus room number as the location. Permission failure requests calendar permission and reruns the
 * whole flow if it is granted. Other failures each map to their own snackbar.
 */
package app.employee.meetings

import androidx.lifecycle.lifecycleScope
import app.calendar4.AppUiUtils
import app.calendar4.CalendarPermissionException
import app.calendar4.NoCalendarException
import app.calendar4.addCalendarEvent
import app.calendar4.parseMillis
import app.calendar4.pickCalendar
import logging.StringUtils
import com.google.android.material.snackbar.Snackbar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment

suspend fun loadMeetingDatesBlock(fragment: MeetingDatesFragment, model: MeetingDatesModel) {
    // The same count both picks the plural form and fills the number in the text, so three dates
    // give the plural wording with 3.
    val message = fragment.resources.getQuantityString(
        R.plurals.fragment_meetings_calendar_are_you_sure,
        model.dates.size,
        model.dates.size
    )
    // Declining returns quietly, and nothing is added.
    if (!AppUiUtils.confirmWithUser(fragment.parentFragmentManager, message)) return
    try {
        // A null calendar ends the flow without any snackbar.
        val calendar = pickCalendar(fragment.activity, fragment.parentFragmentManager) ?: return
        // Each date becomes its own event, and 0L is passed to parseMillis as the fallback for the
        // start and end times.
        for (date in model.dates) {
            // A missing room number prints as the text "null" in the location.
            addCalendarEvent(
                calendar,
                title = StringUtils.pickDictString(model.meeting.name),
                location = "${StringUtils.pickDictString(date.room?.building?.name)} - ${date.room?.number}",
                begin = parseMillis(date.startTime, 0L),
                end = parseMillis(date.endTime, 0L),
                activity = fragment.activity
            )
        }
        // Reached only after every date's event was added.
        AppUiUtils.makeShortSnackbar(
            fragment.binding.root,
            fragment.getString(R.string.fragment_meetings_calendar_added)
        )
    } catch (e: CalendarPermissionException) {
        // Once the permission is granted, the whole flow starts again
        if (fragment.requestCalendarPermissions()) fragment.lifecycleScope.launchWhenStarted {
            // The retry is queued to run once the fragment is started, so the user confirms and
            // picks a calendar again.
            loadMeetingDatesBlock(
                fragment,
                model
            )
        } else
            AppUiUtils.showSnackbar(
                fragment.binding.root,
                R.string.fragment_meetings_calendar_no_permission,
                Snackbar.LENGTH_SHORT
            )
    } catch (e: NoCalendarException) {
        AppUiUtils.showSnackbar(
            fragment.binding.root,
            R.string.fragment_meetings_calendar_no_calendars,
            Snackbar.LENGTH_SHORT
        )
    } catch (e: Exception) {
        // A failure partway through the loop also lands here, and events added before it stay in
        // the calendar.
        AppUiUtils.showSnackbar(
            fragment.binding.root,
            R.string.fragment_meetings_calendar_add_error,
            Snackbar.LENGTH_SHORT
        )
    }
}
