/*
 * Confirms and applies edits to an attendance list from within AttendanceFragment. A confirmation
 * dialog is awaited first. Its answer chooses between deleting the list, changing its mode, or
 * doing nothing. An authentication failure sends the user to log in. On success, the shared list
 * view model for this group is refreshed and the fragment is popped.
 */
package app.attendance

import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.calendar4.showDialogAwaitResult
import app.contracts.sharedViewModel
import kotlinx.coroutines.CompletableDeferred
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.changeAttendanceListMode
import pl.edu.velvaro.mobilny.usosapi.deleteAttendanceList
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin

suspend fun AttendanceFragment.saveAttendanceList(model: AttendanceList) {
    val dialog = showDialogAwaitResult(ConfirmationDialog(requireContext()), requireContext())
    // A null result means the dialog produced no answer, so nothing is saved and the fragment
    // stays open.
    if (dialog == null) {
        return
    }

    val changedMode = dialog.mode

    val result = runCatching {
        // A delete request takes precedence over a mode change chosen in the same dialog.
        if (dialog.deleteRequested) {
            deleteAttendanceList(model.id)
        } else if (changedMode != null) {
            changeAttendanceListMode(model.id, changedMode)
        } else {
            // With neither a delete nor a mode change, an already completed value stands in for
            // the call, so the result still counts as a success.
            CompletableDeferred(Unit)
        }
    }

    val error = result.exceptionOrNull()
    if (error != null) {
        // After a login prompt the result is a failure, so the refresh and pop below are skipped.
        // Any other error escapes to the caller's coroutine.
        when (error) {
            is ApiAuthenticationException -> fragmentNeedLogin(requireContext())
            else -> throw error
        }
    }

    if (result.isSuccess) {
        // The view model is looked up by course unit id and group number, which must match the
        // arguments used where the list screen obtains it.
        val vm = sharedViewModel(
            AttendanceListViewModel::class, BundleBuilder.bundleOf(
                "course_unit_id" to groupId.courseUnitId,
                "group_number" to groupId.groupNumber
            )
        )

        vm.refresh()
        AppUiUtils.popFragment(this@saveAttendanceList)
    }
}
