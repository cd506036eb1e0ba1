/*
 * Lets the user pick a new attendance mode for one person on one list. The edit dialog is labelled
 * with gender-specific strings, and its buttons are adjusted to the list's mode: hybrid lists show
 * intramural and remote, other lists show present. The dialog preselects the current mode and is
 * then awaited. Only a different choice is passed on to moveUserToMode, together with the previous
 * mode.
 */
package app.attendance

import android.view.View
import app.calendar4.showDialogAwaitResult
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

suspend fun AttendanceFragment.changeAttendanceMode(
    mode: AttendanceMode?,
    user: UserModel,
    model: AttendanceList
) {
    val dialog = AttendanceEditDialog(requireContext())
    val listMode = model.mode

    dialog.binding.personName.text = user.fullName

    dialog.modeButtons.forEach { (key, button) ->
        val strId = AttendanceStrings.attendanceStringIds.getValue(key).getValue(user.gender)
        button.text = dialog.context.getString(strId)
    }

    dialog.mode = listMode
    // In HYBRID lists only intramural and remote are offered for attendance. In other lists only
    // present is offered.
    dialog.binding.radioButtonPresent.visibility =
        if (listMode == AttendanceListMode.HYBRID) View.GONE else View.VISIBLE
    dialog.binding.radioButtonIntramural.visibility =
        if (listMode == AttendanceListMode.HYBRID) View.VISIBLE else View.GONE
    dialog.binding.radioButtonRemote.visibility =
        if (listMode == AttendanceListMode.HYBRID) View.VISIBLE else View.GONE

    // With a null mode, or a mode that has no button, nothing is checked.
    dialog.modeButtons.find { it.first == mode }?.second?.isChecked = true

    // Outside hybrid lists the intramural/remote buttons are hidden, so those modes show as present
    val fixedModes = listOf(AttendanceMode.INTRAMURAL, AttendanceMode.REMOTE)
    if (listMode != AttendanceListMode.HYBRID && mode in fixedModes) {
        dialog.binding.radioButtonPresent.isChecked = true
    }

    // Dismissing the dialog or keeping the same mode moves nothing. For example, a REMOTE user on
    // a non-hybrid list shows as present, and confirming PRESENT differs from REMOTE, so the move
    // goes ahead.
    val selectedMode = showDialogAwaitResult(dialog, requireContext())?.takeIf { it != mode }
    if (selectedMode != null) {
        moveUserToMode(selectedMode, user, mode)
    }
}
