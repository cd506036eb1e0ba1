package app.employee.meetings

import android.content.DialogInterface
import androidx.activity.k_2
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType

internal class NoteRemovalListener(
    private val fragment: MeetingParticipantFragment,
    private val noteId: String,
    private val noteType: NoteType
) : DialogInterface.OnClickListener {
    /**
     * Deletion runs in a coroutine started through k_2.f(fragment); dialog and fragment are handed
     * on to deleteNote.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        k_2.f(fragment).j {
            deleteNote(noteId, noteType, dialog, fragment)
        }
    }
}
