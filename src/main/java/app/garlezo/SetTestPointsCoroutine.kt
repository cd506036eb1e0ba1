/*
 * Saves one student's points and comment for a test node and reports the result through snackbars
 * on the grading fragment. An authentication failure leads to an optional login, and other
 * failures get a conflict-specific or generic message. Success shows a confirmation and then
 * reloads.
 */
package app.garlezo

import app.calendar4.AppUiUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import welranor.adapters.StudentPointsItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.welranor.TestGradingFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.setTestStudentPoints

suspend fun setTestPoints(item: StudentPointsItem, fragment: TestGradingFragment) {
    // These non-null assertions run before the try, so a missing id, points value or comment
    // throws without any snackbar.
    val nodeId = item.node.id!!
    val studentId = item.points.student!!.id!!
    val points = item.newPoints!!
    val comment = item.newComment!!
    val lastChanged = item.points.lastChanged
    try {
        setTestStudentPoints(
                nodeId = nodeId,
                studentId = studentId,
                points = points,
                comment = comment,
                modificationDate = lastChanged
        )
    } catch (ex: ApiAuthenticationException) {
        // Login starts only if the user confirms; either way the function returns without
        // reloading.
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
        // Only ApiExceptions whose error message mentions a modification in the meantime get the
        // conflict message; all other exceptions get the generic one.
        val modifiedMeanwhile = (ex as? ApiException)?.error?.message?.contains("modified in the meantime") ?: false
        if (modifiedMeanwhile) {
            AppUiUtils.showSnackbar(fragment.mainView, R.string.fragment_employee_tests_points_modified, BaseTransientBottomBar.LENGTH_SHORT)
        } else {
            AppUiUtils.showSnackbar(fragment.mainView, R.string.fragment_employee_tests_unable_to_set_points, BaseTransientBottomBar.LENGTH_SHORT)
        }
        return
    }
    AppUiUtils.showSnackbar(fragment.mainView, R.string.fragment_employee_tests_points_saved, BaseTransientBottomBar.LENGTH_SHORT)
    fragment.reload()
}
