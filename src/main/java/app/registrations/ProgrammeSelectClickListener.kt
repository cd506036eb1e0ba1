/*
 * Handles the programme dialog's confirm click. It finds the user programme that matches the
 * checked radio button, then tells the fragment's listener either to pin a programme or to request
 * registration, and closes the dialog.
 */
package app.registrations

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import pl.edu.velvaro.mobilny.registrations.courses.SelectProgrammeDialogFragment

class ProgrammeSelectClickListener(
    private val dialog: Dialog,
    private val radioGroup: RadioGroup,
    private val fragment: SelectProgrammeDialogFragment,
    private val pinToStageBox: CheckBox
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val checkedRadioButton = dialog.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
        // Matches programmes by comparing their ids with the checked button's view id as a string,
        // the same match the radio change listener uses.
        val selectedProgramme = fragment.userProgrammes.firstOrNull {
            it.id == checkedRadioButton.id.toString()
        }

        // A ticked and enabled pin box means the user picked a programme for pinning; otherwise
        // registration is requested directly.
        if (pinToStageBox.isChecked && pinToStageBox.isEnabled)
            fragment.listener?.onProgrammeSelected(fragment.courseDetails, selectedProgramme!!, fragment.userProgrammes)
        else
            fragment.listener?.onRegisterRequested(fragment.courseDetails, selectedProgramme)
        // Dismisses in both branches, after the listener call, even when the fragment has no
        // listener.
        dialog.dismiss()
    }
}
