/*
 * Handles accepting a meeting participant: a null or blank participant id in the Bundle gives an
 * error snackbar, otherwise acceptParticipant runs in the fragment's lifecycle coroutine.
 */
package app.employee.meetings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

internal class AcceptParticipantClickHandler(val receiver: MeetingParticipantsFragment) :
    (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {
        val participantId =
            arguments.getString("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID")
        if (participantId.isNullOrBlank()) {
            AppUiUtils.showSnackbar(
                receiver.binding.root,
                R.string.fragment_employee_meeting_participant_acceptation_error_message,
                0
            )
        } else {
            // launchWhenStarted suspends the block while the fragment is below STARTED, so the
            // accept call only proceeds once it is started.
            receiver.lifecycleScope
                .launchWhenStarted { acceptParticipant(participantId, receiver) }
        }
    }
}
