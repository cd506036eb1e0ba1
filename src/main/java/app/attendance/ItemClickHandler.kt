/*
 * Adapts a Bundle callback into opening the attendance mode editor. It reads the student from the
 * bundle and, once the fragment is started, runs changeAttendanceMode for this handler's list with
 * no current mode.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class ItemClickHandler(
    private val fragment: AttendanceFragment,
    private val list: AttendanceList
) : (Bundle) -> Unit {

    override fun invoke(args: Bundle) {
        // Requires a serializable UserModel under "student". If it is absent, the cast to the
        // non-null type throws.
        val user: UserModel = args.getSerializable("student") as UserModel
        // launchWhenStarted suspends the block while the fragment is below the STARTED state, so
        // the dialog is not shown from a stopped screen.
        fragment.lifecycleScope.launchWhenStarted {
            fragment.changeAttendanceMode(null, user, list)
        }
    }
}
