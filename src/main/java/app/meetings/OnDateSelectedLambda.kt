package app.meetings

import app.calendar4.AppUiUtils
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class OnDateSelectedLambda(val fragment: MeetingDatesFragment): (UserModel?) -> Unit  {

    /**
     * Starts a message to the tapped user p1, using the fragment's context and parentFragmentManager result.
     */
    override fun invoke(p1: UserModel?) {
        AppUiUtils.sendMailToUser(
            fragment.requireContext(),
            fragment.parentFragmentManager,
            p1!!
        )
    }

}
