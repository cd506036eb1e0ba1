/*
 * Adds every class-group date held in the fragment's view model to a device calendar as one event
 * each, then reports the outcome in a snackbar on the fragment's list. When async is true the user
 * is asked to confirm first, using a plural message built from the date count; otherwise the
 * events are added at once. The inner doAddMeetings picks a calendar, loops over the dates and
 * turns each known failure into its own snackbar, while a permission failure in async mode
 * triggers a permission request instead.
 */
package app.groups.ui

import android.Manifest
import android.widget.ListView
import androidx.core.app.ActivityCompat
import app.calendar4.AppUiUtils
import app.calendar4.CalendarPermissionException
import app.calendar4.NoCalendarException
import app.calendar4.addCalendarEvent
import app.calendar4.parseMillis
import app.calendar4.pickCalendar
import app.model.academic.UserModel
import logging.StringUtils
import com.google.android.material.snackbar.Snackbar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import kotlin.coroutines.cancellation.CancellationException

suspend fun addMeetings(
    caller: GroupFragment,
    async: Boolean,
) {
    val r = caller.requireContext().resources
    // The double-bang throws if there is no current user, before any dialog is shown.
    val userModel = UserModel.factory.current()!!
    val confirmPluralsRes = GroupFragment.areYouSurePlurals.select(userModel)
    // Falls back to 0 when the model data has not loaded; with 3 dates the count selects the
    // plural form and is also the format argument, giving a message for 3.
    val dateCount = caller.viewModel.modelData.value?.classgroupDates?.size ?: 0
    val msg = r.getQuantityString(
        confirmPluralsRes, dateCount,
        caller.viewModel.modelData.value?.classgroupDates?.size ?: 0
    )
    
    suspend fun doAddMeetings() {
        try {
            // If no calendar comes back, the function returns quietly, so no event is added and no
            // snackbar appears.
            val calendar = pickCalendar(
                caller.requireActivity(), caller.parentFragmentManager
            ) ?: return
            
            // An unloaded model gives an empty list, so nothing is added, yet the success snackbar
            // below is still shown.
            for (date in caller.viewModel.modelData.value?.classgroupDates ?: emptyList()) {
                val title = "${StringUtils.nullToEmpty(caller.viewModel.modelData.value?.courseName)} - ${
                    StringUtils.nullToEmpty(caller.viewModel.modelData.value?.classType)
                }"
                
                // A missing room number prints as the text "null", unlike the name, which becomes empty.
                val location = "${StringUtils.nullToEmpty(date.activityLocation?.name)} - ${
                    date.activityLocation?.roomNumber
                }"
                
                val startTime = parseMillis(date.startTime, 0L)
                
                val endTime = parseMillis(date.endTime, 0L)
                
                // Events are added one at a time, so a failure partway leaves the earlier events
                // in the calendar and ends in the generic error snackbar.
                addCalendarEvent(
                    calendar,
                    title,
                    location,
                    startTime,
                    endTime,
                    caller.requireActivity()
                )
            }
            
            AppUiUtils.makeShortSnackbar(
                caller.binding.root as ListView,
                caller.getString(R.string.fragment_group_meetings_added)
            )
        } catch (e: CalendarPermissionException) {
            // Only the async path asks for read and write calendar permission, with request code
            // 0; the meetings are not added again here after the grant.
            if (async) {
                ActivityCompat.requestPermissions(
                    caller.requireActivity(),
                    arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                    ),
                    0
                )
            } else {
                AppUiUtils.showSnackbar(
                    caller.binding.root as ListView,
                    R.string.fragment_group_meetings_no_permission,
                    snackbarLength = Snackbar.LENGTH_SHORT
                )
            }
        } catch (e: NoCalendarException) {
            AppUiUtils.showSnackbar(
                caller.binding.root as ListView,
                R.string.fragment_group_meetings_no_calendars,
                snackbarLength = Snackbar.LENGTH_SHORT
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic Exception handler below cannot swallow it
            // and stop the coroutine from being cancelled.
            throw e
        } catch (e: Exception) {
            AppUiUtils.showSnackbar(
                caller.binding.root as ListView,
                R.string.fragment_group_meetings_add_error,
                snackbarLength = Snackbar.LENGTH_SHORT
            )
        }
    }
    
    if (async) {
        if (AppUiUtils.confirmWithUser(caller.parentFragmentManager, msg)) {
            doAddMeetings()
        }
    } else {
        doAddMeetings()
    }
}
