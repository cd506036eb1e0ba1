/*
 * When invoked with a user, opens a mail to that user through the person view's context and the
 * fragment's parent fragment manager.
 */
package app.groups.ui

import app.calendar4.AppUiUtils
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.base.components.PersonView

class PersonClickHandler(
    private val personView: PersonView,
    private val fragment: GroupFragment
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        AppUiUtils.sendMailToUser(personView.context, fragment.parentFragmentManager, user)
    }
}
