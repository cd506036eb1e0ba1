/*
 * Confirms a choice in a radio dialog: writes the checked button's tag onto the programme as its
 * stage id, asks the fragment to register the course and closes the dialog.
 */
package app.registrations

import android.app.Dialog
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment

class RadioChoiceClickListener(
        private val dialog: Dialog,
        private val radioGroup: RadioGroup,
        private val programme: StudentProgramme?,
        private val fragment: CoursesFragment,
        private val courseRegistration: CourseRegistrationDetails
) : View.OnClickListener {
    override fun onClick(which: View?) {
        val checked: RadioButton? =
                dialog.findViewById(radioGroup.checkedRadioButtonId)
        // Changes the passed programme in place; a null programme gets nothing written, and with
        // no checked button the stage id becomes null.
        programme?.stageId = checked?.tag as String?
        fragment.onRegisterRequested(courseRegistration, programme)
        dialog.dismiss()
    }
}
