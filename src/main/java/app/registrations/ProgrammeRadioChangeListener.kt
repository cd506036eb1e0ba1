/*
 * Enables the pin-to-stage checkbox in the programme selection dialog only while the checked radio
 * button matches a user programme that has stages.
 */
package app.registrations

import android.app.Dialog
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import pl.edu.velvaro.mobilny.registrations.courses.SelectProgrammeDialogFragment

class ProgrammeRadioChangeListener(
    private val dialog: Dialog,
    private val radioGroup: RadioGroup,
    private val fragment: SelectProgrammeDialogFragment,
    private val pinToStageBox: CheckBox
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val radioButton: RadioButton = group.findViewById(checkedId)
        val checkedRadioButton = dialog.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
        // Matching compares each programme id with the checked button's view id as a string, so
        // buttons must carry their programme's id as view id.
        val selectedProgramme = fragment.userProgrammes.firstOrNull {
            it.id == checkedRadioButton.id.toString()
        }

        // No matching programme, or an empty or null stage list, disables the box.
        pinToStageBox.isEnabled = radioButton.isChecked && !selectedProgramme?.stages.isNullOrEmpty()
    }
}
