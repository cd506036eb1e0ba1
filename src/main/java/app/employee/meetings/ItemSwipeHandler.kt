/*
 * Acts on a participant event in the participants screen by reading a MeetingParticipant from the
 * bundle. Inside the fragment's scope, it either shows an error snackbar or passes the
 * participant's id, email and display name to the mail chooser.
 */
package app.employee.meetings

import android.os.Bundle
import android.text.TextUtils
import app.calendar4.AppUiUtils
import com.google.android.material.snackbar.Snackbar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ItemSwipeHandler(val receiver: MeetingParticipantsFragment) :
    Function1<Bundle, Unit> {
    override fun invoke(
        bundle: Bundle
    ): Unit = with(receiver) {
        val participant =
            bundle.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT") as MeetingParticipant?
        val uid = participant?.id
        val mail = participant?.email
        when {
            // A missing participant, id or email all give the same error snackbar, and no mail
            // step starts.
            participant == null || uid == null || mail == null -> {
                AppUiUtils.showSnackbar(
                    binding.root,
                    R.string.fragment_employee_meeting_participant_send_email_error_message,
                    Snackbar.LENGTH_SHORT
                )
            }
            else -> {
                // The name is last name then first name, joined by a space, with null parts
                // dropped. A user with only a first name gives just that name, and no user gives
                // an empty string.
                AppUiUtils.chooseMailMethod(
                    context,
                    parentFragmentManager,
                    uid,
                    mail,
                    TextUtils.join(
                        " ",
                        listOfNotNull(participant.user?.lastName, participant.user?.firstName)
                    )
                )
            }
        }
    }
}
