/*
 * Saves one student's grade and comments for a test node and reports the result through snackbars
 * on the grading fragment. An authentication failure asks the user before starting login. A write
 * conflict and other failures each get their own message, and only a successful save reloads the
 * fragment.
 */
package app.garlezo

import app.calendar4.AppUiUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import welranor.adapters.StudentGradeItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.welranor.TestGradingFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.setTestStudentGrade

suspend fun setTestGrade(item: StudentGradeItem, fragment: TestGradingFragment) {
    // These non-null assertions run before the try, so a missing id or comment throws without
    // showing any snackbar.
    val nodeId = item.node.id!!
    val studentId = item.grade.student!!.id!!
    // Maps the chosen grade symbol to that grade value's orderKey; if no value matches or the list
    // is null, gradeOrder is sent as null.
    val gradeSymbol = item.gradeType.values?.find { it.symbol == item.newGrade }?.orderKey
    val comment = item.newComment!!
    val privateComment = item.newPrivateComment!!
    // Sent as modificationDate; the catch below singles out the error whose message says the grade
    // was modified in the meantime.
    val lastChanged = item.grade.lastChanged
    try {
        setTestStudentGrade(
                nodeId = nodeId,
                studentId = studentId,
                gradeOrder = gradeSymbol,
                publicComment = comment,
                privateComment = privateComment,
                modificationDate = lastChanged
        )
    } catch (ex: ApiAuthenticationException) {
        val isConfirmed = AppUiUtils.confirmWithUser(
                fragment.parentFragmentManager,
                fragment.requireContext().getString(R.string.fragment_grades_ask_login)
        )
        if (isConfirmed) {
            fragmentNeedLogin(
                    fragment.requireContext(),
                    listOf("grades_write"),
                    R.string.fragment_grades_login_reason,
                    true,
                    false
            )
        }
        return
    } catch (ex: Exception) {
        // Only an ApiException whose error message contains that phrase counts as a conflict; any
        // other exception gets the generic message.
        val modifiedMeanwhile = (ex as? ApiException)?.error?.message?.contains("modified in the meantime") ?: false
        if (modifiedMeanwhile) {
            AppUiUtils.showSnackbar(fragment.mainView, R.string.fragment_employee_tests_grades_modified, BaseTransientBottomBar.LENGTH_SHORT)
        } else {
            AppUiUtils.showSnackbar(fragment.mainView, R.string.fragment_grades_unable_to_set_grade, BaseTransientBottomBar.LENGTH_SHORT)
        }
        return
    }
    fragment.reload()
    AppUiUtils.showSnackbar(fragment.mainView, R.string.fragment_grades_grade_saved, BaseTransientBottomBar.LENGTH_SHORT)
}
