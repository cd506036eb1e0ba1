/*
 * Fixes one mode and one user at construction. Each click asks the fragment to move that user into
 * the mode, with null as the third argument.
 */
package app.attendance

import android.view.View
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class AttendanceModeClickListener(
    private val fragment: AttendanceFragment,
    private val mode: AttendanceMode,
    private val user: UserModel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.moveUserToMode(mode, user, null)
    }
}
