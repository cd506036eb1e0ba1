/*
 * Text watcher that shows the save button only while the public or private note differs from the
 * values captured when the watcher was created.
 */
package app.employee.meetings

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment

class SaveStateWatcher(
    private val fragment: MeetingParticipantFragment,
    private val initialUserNote: String,
    private val initialOwnNotes: String
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Both fields are re-read on each change. A missing EditText yields null, which is unequal
        // to the initial strings, so save then shows.
        val name = fragment.binding.publicNote.editText?.text?.toString()
        val surname = fragment.binding.privateNote.editText?.text?.toString()
        fragment.binding.save.visibility =
            if (name == initialUserNote && surname == initialOwnNotes) View.GONE else View.VISIBLE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
