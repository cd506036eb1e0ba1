/*
 * Sends a participant rejection, using the comment typed in the dialog as its substantiation. It
 * then shows a success or error snackbar, closes the dialog, reloads the fragment and hides the
 * keyboard.
 */
package app.employee.meetings

import androidx.appcompat.app.AlertDialog
import app.calendar4.hideKeyboard
import app.calendar4.logApiError
import app.calendar4.showSnackbar
import databinding.MeetingParticipantsDialogBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.usosapi.rejectMeetingParticipant
import kotlin.coroutines.cancellation.CancellationException

suspend fun rejectParticipant(
    meetingId: String,
    participantId: String?,
    binding: MeetingParticipantsDialogBinding,
    rejectMemberDialog: AlertDialog,
    fragment: MeetingParticipantsFragment
) {
    val participantRejected: Result<Unit> = runCatching {
        // Read inside runCatching, so a failure here also ends in the error message.
        val substantiation = binding.comment.text.toString()
        rejectMeetingParticipant(meetingId, participantId, substantiation)
    }
    // Cancellation is rethrown before any UI step, so a cancelled call leaves the dialog open and
    // shows nothing.
    participantRejected.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    val throwable = participantRejected.exceptionOrNull()
    val messageResId: Int
    if (throwable == null) {
        messageResId = R.string.fragment_employee_meeting_participant_rejection_success_message
    } else {
        logApiError(throwable.message)
        messageResId = R.string.fragment_employee_meeting_participant_rejection_error_message
    }
    // With no fragment view the safe call shows no snackbar, but the remaining steps still run.
    fragment.view?.showSnackbar(messageResId, 0)
    // The snackbar is shown before dismissal, on the fragment's view, and the dialog closes
    // whether or not rejection succeeded.
    rejectMemberDialog.dismiss()
    fragment.reload()
    binding.root.hideKeyboard()
}
