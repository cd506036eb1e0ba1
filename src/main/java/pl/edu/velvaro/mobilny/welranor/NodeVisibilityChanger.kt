/*
 * Changes whether a test node is visible to students and then refreshes the fragment that asked
 * for it. changeVisibility reads the node type from the fragment's TestGradingViewModel, sends the
 * change, and reloads the fragment only after the change succeeds. Failures either send the user
 * to log in or show a snackbar and reload.
 */
package pl.edu.velvaro.mobilny.welranor

import com.google.android.material.snackbar.Snackbar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.changeNodeVisibility
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import app.calendar4.AppUiUtils

class NodeVisibilityChanger(
    private val nodeId: String,
    private val fragment: TestGradingFragment,
    private val visible: Boolean
) {
    suspend fun changeVisibility() {
        try {
            val model = (fragment.viewModel as TestGradingViewModel).modelData.value
            // Requires the model to be loaded with a typed tarNode, since the !! throws before any
            // request is sent.
            val nodeType = model?.tarNode?.type!!

            changeNodeVisibility(nodeId, nodeType, visible)
        } catch (e: ApiAuthenticationException) {
            fragmentNeedLogin(fragment.requireContext())
            // Returns here so no reload is attempted after sending the user to log in.
            return
        } catch (e: ApiException) {
            AppUiUtils.showSnackbar(
                fragment.mainView,
                R.string.fragment_employee_tests_visibility_change_error,
                Snackbar.LENGTH_SHORT
            )

            fragment.reload()
            return
        }

        // The reload has its own handlers because reloading can also fail with an authentication
        // or API error after the change has succeeded.
        try {
            fragment.reload()
        } catch (e: ApiAuthenticationException) {
            fragmentNeedLogin(fragment.requireContext())
        } catch (e: ApiException) {
            AppUiUtils.showSnackbar(
                fragment.mainView,
                R.string.fragment_employee_tests_visibility_change_error,
                Snackbar.LENGTH_SHORT
            )

            fragment.reload()
        }
    }
}
