/*
 * Creates an attendance list in three steps. The user picks a date, then a mode from a ListRequest
 * dialog, and the request is sent with the fragment's course unit and group number. Cancelling
 * either prompt returns before anything is shown or sent. Afterwards the fragment either handles
 * the error or reloads.
 */
package app.attendance

import app.calendar4.formatDateWithPattern
import app.calendar4.pickDate
import app.calendar4.showDialogAwaitResult
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment.Companion.handleLoadError
import pl.edu.velvaro.mobilny.usosapi.createAttendanceList

suspend fun CreateAttendanceList(fragment: AttendanceListFragment) {
    // If the date picker fails or is cancelled, the flow ends silently.
    val date = runCatching {
        pickDate(fragment.parentFragmentManager)
    }.getOrElse { return }

    val mode = showDialogAwaitResult(
        ListRequest(fragment.requireContext()), fragment.requireContext()
    ) ?: return

    fragment.showLoading()
    runCatching {
        val courseEdition = fragment.attendanceParams.courseUnitId
        val groupNumber = fragment.attendanceParams.groupNumber
        // The picked date is sent as text in the given pattern.
        val callbackTime = date.time.formatDateWithPattern("yyyy-MM-dd HH:mm:ss")
        createAttendanceList(courseEdition, groupNumber, callbackTime, mode)
    }.onFailure {
        fragment.handleLoadError(it)
    }.onSuccess {
        fragment.reload()
    }
}
