/*
 * Asks the user for an attendance mode in a dialog, then creates an attendance list from the
 * timetable for the fragment's course unit and group. A dismissed dialog returns null and nothing
 * is loaded. Failures go to handleLoadError and success triggers reload.
 */
package app.attendance

import android.content.Context
import app.calendar4.showDialogAwaitResult
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment.Companion.handleLoadError
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.usosapi.createAttendanceListFromTimetable

suspend fun AttendanceListFragment.createTimetableListCoroutine() {
  val context: Context = requireContext()
  val mode: AttendanceListMode? = showDialogAwaitResult(ListRequest(context), context) as AttendanceListMode?
  if (mode == null) return
  showLoading()
  // runCatching also catches a failure while reading attendanceParams, not only a failure of the
  // request.
  val result = runCatching {
    val params: GroupId = attendanceParams
    createAttendanceListFromTimetable(
      params.courseUnitId,
      params.groupNumber,
      mode
    )
  }
  val error: Throwable? = result.exceptionOrNull()
  if (error != null) {
    handleLoadError(error)
  }

  if (result.isSuccess) {
    reload()
  }

}
