/*
 * Shows a note in a dialog: the note layout is inflated with the fragment's context, its text set,
 * and a close button wired to NoOpDialogAction. requireContext throws if the fragment is not
 * attached, so this must run while it is.
 */
package app.meetings

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.calendar4.NoOpDialogAction
import notebinding.NoteDialogBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class NoteClickReference(
    val fragment: MeetingsCartFragment
) : (String) -> Unit {
    override fun invoke(note: String) {
        val noteBinding = NoteDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()))
        noteBinding.noteText.text = note
        AlertDialog.Builder(fragment.requireContext())
            .setView(noteBinding.root)
            .setNegativeButton(R.string.fragment_meeting_dialog_close, NoOpDialogAction)
            .create()
            .show()
    }
}
