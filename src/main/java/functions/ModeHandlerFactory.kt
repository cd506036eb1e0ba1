package functions

import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

/**
 * Gives, for each attendance mode, the item click listener of that mode's group; a tapped user is
 * passed on together with the group's mode.
 */
class ModeHandlerFactory(
    private val handler: (AttendanceMode?, UserModel) -> Unit
) : (AttendanceMode) -> (UserModel) -> Unit {

    override fun invoke(mode: AttendanceMode): (UserModel) -> Unit = { user -> handler(mode, user) }
}
