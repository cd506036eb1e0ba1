/*
 * When invoked with a user, opens a user display screen whose arguments carry that user's userId
 * under the key USER_ID, shown through the fragment's parent fragment manager.
 */
package app.groups.ui

import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class UserClickHandler(
    private val fragment: GroupFragment
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        val userDisplayFragment = UserDisplayFragment()
        userDisplayFragment.arguments = BundleBuilder.build(
            "USER_ID" to user.userId
        )
        AppUiUtils.showFragment(userDisplayFragment, fragment.parentFragmentManager)
    }
}
