/*
 * Builds a dialog where the user picks one of their study programmes from radio options, with a
 * pin-to-timetable checkbox and a register button. The caller must assign courseDetails,
 * userProgrammes and listener before the dialog is created. The click and radio-change handlers
 * each receive the dialog, the group, this fragment and the checkbox. Listener is the interface
 * through which the host receives either a register request or the selected programme.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import app.registrations.ProgrammeRadioChangeListener
import app.registrations.ProgrammeSelectClickListener
import logging.StringUtils.Companion.localized as localize

class SelectProgrammeDialogFragment : DialogFragment() {
    companion object {
        private const val DEFAULT_ARG = 0
    }

    lateinit var courseDetails: CourseRegistrationDetails

    lateinit var userProgrammes: List<StudentProgramme>
    lateinit var listener: Listener


    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.radiobutton_dialog_layout)
        val radioGroup = dialog.findViewById<View>(R.id.radioGroup) as RadioGroup
        val pinIntoTimeTable = dialog.findViewById<View>(R.id.checkBoxPinToStage) as CheckBox
        // Starts disabled; the handlers created below are given the checkbox.
        pinIntoTimeTable.isEnabled = false
        val registerButton = dialog.findViewById<View>(R.id.buttonRegister)
        registerButton.setOnClickListener(ProgrammeSelectClickListener(dialog, radioGroup, this, pinIntoTimeTable))
        // Attached before the buttons are added, so the default check at the end notifies this
        // listener of the first selection.
        radioGroup.setOnCheckedChangeListener(ProgrammeRadioChangeListener(dialog, radioGroup, this, pinIntoTimeTable))
        // Programmes without an id get no button. The id must parse as an Int, because it becomes
        // the button's view id.
        userProgrammes.forEach { p ->
            if (p.id != null) {
                val radioButton = context?.let { ctx ->
                    val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    inflater.inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as? RadioButton }
                radioButton?.text = "${localize(p.programme?.description)} (${p.programme?.id})"
                radioButton?.id = p.id!!.toInt()
                radioButton?.let { radioGroup.addView(it) }
            }
        }
        // Selects the first added button, which requires at least one programme with an id.
        radioGroup.check(radioGroup.getChildAt(DEFAULT_ARG).id)

        return dialog
    }

    interface Listener{
        /**
         * The programme defaults to null when the host registers without one.
         */
        fun onRegisterRequested(courseDetails: CourseRegistrationDetails, programme: StudentProgramme? = null)

        fun onProgrammeSelected(
            courseDetails: CourseRegistrationDetails,
            programme: StudentProgramme,
            programmes: List<StudentProgramme>)


    }
}
