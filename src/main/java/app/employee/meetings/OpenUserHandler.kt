/*
 * Callback that opens a UserDisplayFragment for the given user through the participant fragment's
 * parent fragment manager, passing the user's id under the USER_ID argument key.
 */
package app.employee.meetings

import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.model.academic.UserModel

import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class OpenUserHandler(
    private val fragment: MeetingParticipantFragment
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        AppUiUtils.showFragment(
            UserDisplayFragment().apply {
                arguments = BundleBuilder.build(
                    Pair("USER_ID", user.userId)
                )
            },
            fragment.parentFragmentManager
        )
    }
}
