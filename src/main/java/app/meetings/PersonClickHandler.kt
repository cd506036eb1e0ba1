/*
 * Handles a click on a person by starting a mail to that user, using the person view's context and
 * the meetings fragment's parent fragment manager.
 */
package app.meetings

import app.calendar4.AppUiUtils
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment

internal class PersonClickHandler(
    private val personView: PersonView,
    private val meetingsFragment: MeetingsFragment
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        AppUiUtils.sendMailToUser(
            personView.context,
            meetingsFragment.parentFragmentManager,
            user
        )
    }
}
