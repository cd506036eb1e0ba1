/*
 * Deletes one type of meeting note through the API, then closes the dialog, shows a snackbar with
 * the outcome and reloads the participant fragment. invoke is a suspend function, so it must be
 * called from a coroutine.
 */
package app.employee.meetings

import android.content.DialogInterface

import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.usosapi.meetingsDeleteNote

class DeleteNoteLambda(
    private val meetingId: String,
    private val noteType: NoteType,
    private val dialog: DialogInterface,
    private val fragment: MeetingParticipantFragment
) {
    suspend operator fun invoke() {
        // Any failure of the call selects the error string instead of propagating, so the dismiss,
        // snackbar and reload below run either way.
        val message = try {
            meetingsDeleteNote(
                meetingId,
                noteType.apiValue
            )

            R.string.fragment_meeting_participant_delete_note_successful
        } catch (e: Throwable) {
            R.string.fragment_meeting_participant_delete_note_error_occurred
        }
        dialog.dismiss()
        AppUiUtils.makeShortSnackbar(fragment.binding.scrollView, fragment.requireContext().getString(message))

        fragment.reload()
    }
}
