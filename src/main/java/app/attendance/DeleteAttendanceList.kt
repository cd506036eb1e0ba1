/*
 * Deletes one attendance list after the user agrees to a localized prompt. On success the fragment
 * reloads; on failure the error goes to handleLoadError.
 */
package app.attendance

import app.calendar4.confirmWithUser
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment.Companion.handleLoadError
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.usosapi.deleteAttendanceList

suspend fun DeleteAttendanceList(fragment: AttendanceListFragment, attendanceList: AttendanceList) {
    // If the user declines, the function returns before any request is made.
    if (!fragment.parentFragmentManager.confirmWithUser(
            fragment.requireContext().getString(R.string.attendance_remove_confirm)
        )
    ) return

    // runCatching turns a thrown request error into a failure result instead of letting it leave
    // the coroutine.
    runCatching {
        deleteAttendanceList(attendanceList.id)
    }.onFailure {
        fragment.handleLoadError(it)
    }.onSuccess {
        fragment.reload()
    }
}
