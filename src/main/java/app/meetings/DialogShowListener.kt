/*
 * Routes the positive button of a shown registration dialog to a SignUpClickListener that carries
 * the binding, fragment, dialog and meeting date. The wiring happens in onShow because the
 * dialog's buttons exist only once it is shown.
 */
package app.meetings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import databinding.MeetingRegistrationBinding
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class DialogShowListener(
    val dialog: AlertDialog,
    val binding: MeetingRegistrationBinding,
    val fragment: MeetingDatesFragment,
    val meetingDate: MeetingDate,

    ) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // AlertDialog.getButton returns null before the dialog is shown, which is why this lookup
        // sits in onShow rather than at dialog creation.
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setOnClickListener(
            SignUpClickListener(
                binding = binding,
                fragment = fragment,
                dialog = dialog,
                meetingDate = meetingDate
            )
        )
    }
}
