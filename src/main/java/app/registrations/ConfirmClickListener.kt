/*
 * Click handler for a dialog button that passes the course registration and its candidate
 * programmes to the courses fragment's programme selection, then closes the dialog.
 */
package app.registrations

import android.app.Dialog
import android.view.View
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment

class ConfirmClickListener(
        private val fragment: CoursesFragment,
        private val courseRegistration: CourseRegistrationDetails,
        private val programmes: List<StudentProgramme>?,
        private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(which: View?) {
        // The fragment is called while the dialog is still showing; dismissal happens only after
        // that call returns.
        fragment.openProgrammeSelection(courseRegistration, programmes)
        dialog.dismiss()
    }
}
