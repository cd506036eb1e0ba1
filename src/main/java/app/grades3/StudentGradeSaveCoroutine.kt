/*
 * Saves a grade from the student edit screen with the same flow as saveGrade, but with no local
 * acquisition-date check. The reason "acquisition_date_required" is not mapped here, so it shows
 * the generic failure message. Authentication failures ask to log in for "grades_write" and return
 * without reloading. Success and handled API errors reload the fragment.
 */
package app.grades3

import app.calendar4.confirmWithUser
import app.calendar4.showSnackbar
import app.grades4.GradeSessionEditModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.protocols.EditStudentGradeFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.updateStudentGrade

suspend fun saveStudentGrade(gradeForm: GradeSessionEditModel, fragment: EditStudentGradeFragment) {
    try {
        updateStudentGrade(gradeForm.studentId, gradeForm.examrepId, gradeForm.sessionNumber, gradeForm.newGrade, gradeForm.comment, gradeForm.privateComment, gradeForm.acquisitionDate)
        showSnackbar(fragment.mainView, R.string.fragment_grades_grade_saved, -1)
    } catch (e: ApiAuthenticationException) {
        // Login starts only if the user confirms; declining still returns without a reload.
        if (confirmWithUser(fragment.parentFragmentManager, fragment.context.getString(R.string.fragment_grades_ask_login))) {
            fragmentNeedLogin(fragment.context, listOf("grades_write"), R.string.fragment_grades_login_reason, true, false)
        }
        // The login flow takes over; no reload here.
        return
    } catch (e: ApiException) {
        // A null or unrecognised reason, including "acquisition_date_required", gives the generic
        // failure message.
        val messageId = when (e.error?.reason) {
            "invalid_value" -> R.string.fragment_grades_grade_invalid_value_set
            "grade_write_forbidden", "grade_forbidden" -> R.string.fragment_grades_no_permission_to_set_grade
            "grade_not_editable", "exam_session_expired", "invalid_exam_status" -> R.string.fragment_grades_grade_not_editable_to_set
            else -> R.string.fragment_grades_unable_to_set_grade
        }
        showSnackbar(fragment.mainView, messageId, -1)
    }
    fragment.reload()
}
