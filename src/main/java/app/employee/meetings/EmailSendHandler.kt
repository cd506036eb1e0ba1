/*
 * Callback taking a UserModel that opens a mail chooser for a meeting participant's address, or
 * shows an error snackbar when the participant has no email.
 */
package app.employee.meetings

import app.calendar4.AppUiUtils
import app.model.academic.UserModel

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class EmailSendHandler(
    private val participant: MeetingParticipant,
    private val personView: PersonView,
    private val fragment: MeetingParticipantFragment
) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        // The address comes from the participant, not from the user passed in; the user only
        // supplies the display name, which is empty when fullName is null.
        if (participant.email != null) {
            AppUiUtils.chooseMailMethod(
                personView.context,
                fragment.parentFragmentManager,
                participant.id,
                participant.email!!,
                user.fullName ?: ""
            )
        } else {
            AppUiUtils.showSnackbar(
                fragment.binding.scrollView,
                R.string.fragment_employee_meeting_participant_send_email_error_message,
                -1
            )
        }
    }
}
