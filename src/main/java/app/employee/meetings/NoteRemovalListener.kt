package app.employee.meetings

import androidx.lifecycle.lifecycleScope
import android.content.DialogInterface
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType

internal class NoteRemovalListener(
    private val fragment: MeetingParticipantFragment,
    private val noteId: String,
    private val noteType: NoteType
) : DialogInterface.OnClickListener {
    /**
     * Deletion runs in a coroutine started through fragment.lifecycleScope; dialog and fragment are handed
     * on to deleteNote.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.lifecycleScope.launchWhenStarted {
            DeleteNoteLambda(noteId, noteType, dialog, fragment)()
        }
    }
}
