/*
 * Saves one edited grade through updateStudentGrade and reports the outcome as a snackbar on the
 * fragment's main view. When the session demands an acquisition date and none is set, no save is
 * attempted at all. An authentication failure offers a login and returns without reloading. Other
 * API errors turn their reason into a message. Success, the local date check and handled API
 * errors all end by reloading the fragment.
 */
package app.grades3

import app.calendar4.confirmWithUser
import app.calendar4.showSnackbar
import app.grades4.GradeSessionEditModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.updateStudentGrade

suspend fun saveGrade(gradeForm: GradeSessionEditModel, fragment: EditGradesFragment) {
    try {
        // The `== true` makes a null session or a false flag skip this check, so only a required
        // date that is missing blocks the save.
        if (gradeForm.session?.isAcquisitionDateRequired == true && gradeForm.acquisitionDate == null) {
            showSnackbar(fragment.mainView, R.string.fragment_grades_acquisition_date_required, -1)
        } else {
            updateStudentGrade(gradeForm.studentId, gradeForm.examrepId, gradeForm.sessionNumber, gradeForm.newGrade, gradeForm.comment, gradeForm.privateComment, gradeForm.acquisitionDate)
            showSnackbar(fragment.mainView, R.string.fragment_grades_grade_saved, -1)
        }
    } catch (e: ApiAuthenticationException) {
        if (confirmWithUser(fragment.parentFragmentManager, fragment.context.getString(R.string.fragment_grades_ask_login))) {
            fragmentNeedLogin(fragment.context, listOf("grades_write"), R.string.fragment_grades_login_reason, true, false)
        }
        // The login flow takes over; no reload here.
        return
    } catch (e: ApiException) {
        // A null or unknown reason falls to the generic message; for example,
        // "exam_session_expired" shows the not-editable message.
        val messageId = when (e.error?.reason) {
            "invalid_value" -> R.string.fragment_grades_grade_invalid_value_set
            "grade_write_forbidden", "grade_forbidden" -> R.string.fragment_grades_no_permission_to_set_grade
            "grade_not_editable", "exam_session_expired", "invalid_exam_status" -> R.string.fragment_grades_grade_not_editable_to_set
            "acquisition_date_required" -> R.string.fragment_grades_acquisition_date_required
            else -> R.string.fragment_grades_unable_to_set_grade
        }
        showSnackbar(fragment.mainView, messageId, -1)
    }
    fragment.reload()
}
