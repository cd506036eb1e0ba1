/*
 * Once the dialog is shown, hands its positive button to a SubstantiationConfirmListener built
 * from the same list, binding, fragment and meeting id.
 */
package app.employee.meetings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import databinding.MeetingParticipantsDialogBinding
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class MeetingParticipantsDialogShowListener(
    private val dialog: AlertDialog,
    private val items: List<Substantiation>,
    private val binding: MeetingParticipantsDialogBinding,
    private val fragment: MeetingParticipantsFragment,
    private val meetingId: String?,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The buttons exist only once the dialog is shown. Setting a listener here replaces the
        // default one, so a press no longer closes the dialog automatically.
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.setOnClickListener(SubstantiationConfirmListener(items, binding, fragment, meetingId, dialog))
    }
}
