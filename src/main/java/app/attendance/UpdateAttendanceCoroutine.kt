/*
 * Updates one user's attendance on the view model's list and posts the result to objectData.
 */
package app.attendance

import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.usosapi.updateAttendance

/**
 * userId must be set, or !! throws before the request.
 */
suspend fun AttendanceViewModel.updateAttendanceCoroutine(group: UserModel, mode: AttendanceMode) =
  updateAttendance(this.list.id, group.userId!!, mode).also { objectData.postValue(it) }
