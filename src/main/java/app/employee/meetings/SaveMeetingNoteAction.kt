/*
 * Saves a participant's edited notes: each of the two note fields read from the fragment binding
 * that differs from the model's stored note is sent through meetingsPutNote, then the keyboard is
 * hidden, a success or error snackbar is shown and the fragment is reloaded.
 */
package app.employee.meetings

import app.calendar4.hideKeyboard
import app.calendar4.showSnackbar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.usosapi.meetingsPutNote
import kotlin.coroutines.cancellation.CancellationException

class SaveMeetingNoteAction(
    private val fragment: MeetingParticipantFragment,
    private val model: MeetingParticipantModel
) {

    suspend fun save() {
        val saveResult = runCatching {
            val newPublicNote = fragment.binding.publicNote.editText?.text?.toString()
            val newPrivateNote = fragment.binding.privateNote.editText?.text?.toString()
            val oldPublicNote = model.publicNote?.publicNote
            val oldPrivateNote = model.privateNote?.privateNote

            // Only a changed note is sent; a null field with an existing stored note is sent as an
            // empty string.
            if (newPublicNote != oldPublicNote) {
                // A missing unit, term or student id throws here and ends in the error snackbar.
                meetingsPutNote(
                    model.faculty.id!!,
                    model.term?.id!!,
                    model.student?.userId!!,
                    NoteType.PUBLIC.apiValue,
                    newPublicNote ?: ""
                )
            }
            if (newPrivateNote != oldPrivateNote) {
                meetingsPutNote(
                    model.faculty.id!!,
                    model.term?.id!!,
                    model.student?.userId!!,
                    NoteType.PRIVATE.apiValue,
                    newPrivateNote ?: ""
                )
            }
        }

        // runCatching also traps CancellationException; rethrowing it keeps coroutine cancellation
        // from being shown as a failed save.
        saveResult.exceptionOrNull()?.let { if (it is CancellationException) throw it }

        val resultMsg = if (saveResult.isSuccess)
            R.string.fragment_meeting_participant_add_note_successfully_added
        else
            R.string.fragment_meeting_participant_add_note_error_occurred

        fragment.binding.root.hideKeyboard()
        fragment.binding.root.showSnackbar(resultMsg, -1)

        fragment.reload()
    }

}
