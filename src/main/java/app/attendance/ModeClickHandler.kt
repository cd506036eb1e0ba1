/*
 * Turns a list, a mode and a user into an attendance edit dialog launch, deferred until the
 * fragment is started.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class ModeClickHandler(
    private val fragment: AttendanceFragment
) : (AttendanceList, AttendanceMode?, UserModel) -> Unit {
    override fun invoke(original: AttendanceList, selectedMode: AttendanceMode?, user: UserModel) {
        // The selected mode is passed as the current mode, so the dialog preselects it and ignores
        // a confirmation that keeps it unchanged.
        fragment.lifecycleScope.launchWhenStarted {
            fragment.changeAttendanceMode(selectedMode, user, original)
        }
    }
}
