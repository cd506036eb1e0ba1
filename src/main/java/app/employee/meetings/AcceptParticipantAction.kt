/*
 * Asks the API to accept one meeting participant. It then shows a success or error snackbar on the
 * fragment's root view and reloads the fragment in both cases.
 */
package app.employee.meetings

import app.calendar4.showSnackbar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.usosapi.acceptMeetingParticipant
import kotlin.coroutines.cancellation.CancellationException

suspend fun acceptParticipant(
    participantId: String,
    fragment: MeetingParticipantsFragment
) {
    val participantAccepted: Result<Unit> = runCatching {
        acceptMeetingParticipant(participantId)
    }
    // runCatching also catches cancellation, so it is rethrown here to let the coroutine stop
    // instead of showing the error message.
    participantAccepted.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    val messageResId: Int = if (participantAccepted.exceptionOrNull() == null) {
        R.string.fragment_employee_meeting_participant_acceptation_success_message
    } else {
        R.string.fragment_employee_meeting_participant_acceptation_error_message
    }
    fragment.binding.root.showSnackbar(messageResId, 0)
    fragment.reload()
}
