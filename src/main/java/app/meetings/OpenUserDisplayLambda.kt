/*
 * Opens a user display fragment for the host of the given meeting-dates state, passing the host's
 * id as USER_ID; the id comes from viewState.host, not from p1.
 */
package app.meetings

import app.calendar4.AppUiUtils
import app.model.academic.UserModel
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class OpenUserDisplayLambda(val fragment: MeetingDatesFragment, val viewState: MeetingDatesModel): (UserModel?) -> Unit  {

    override fun invoke(p1: UserModel?) {
        AppUiUtils.openFragment(
            UserDisplayFragment().apply {
                arguments = bundleOf("USER_ID" to viewState.host.userId)
            },
            fragment.parentFragmentManager
        )
    }

}
