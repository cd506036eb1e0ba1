/*
 * Handles a click on a user by opening a user display screen for them through the meetings
 * fragment's parent fragment manager.
 */
package app.meetings

import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

internal class UserClickHandler(
    private val meetingsFragment: MeetingsFragment
) : (UserModel) -> Unit {
    override fun invoke(item: UserModel) {
        val userDisplayFragment = UserDisplayFragment()
        // The screen receives the user only as the id under the USER_ID key.
        userDisplayFragment.arguments = BundleBuilder.build("USER_ID" to item.userId)
        AppUiUtils.showFragment(
            userDisplayFragment,
            meetingsFragment.parentFragmentManager,
            false
        )
    }
}
