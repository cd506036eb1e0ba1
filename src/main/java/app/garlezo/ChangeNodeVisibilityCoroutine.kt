/*
 * Changes a test node's visibility through the API and then reloads the fragment. An API error
 * shows a snackbar and still reloads, while an authentication error starts login without
 * reloading.
 */
package app.garlezo

import app.calendar4.AppUiUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.changeNodeVisibility
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin

suspend fun setNodeVisibility(nodeId: String, node: TestNode2?, visible: Boolean, fragment: TestNodesFragment) = try {
    // A null node or a null node type throws NullPointerException here, and neither catch below
    // handles it.
    changeNodeVisibility(nodeId, node?.type!!, visible)
    fragment.reload()
} catch (ex: ApiAuthenticationException) {
    fragmentNeedLogin(fragment.requireContext())
} catch (ex: ApiException) {
    AppUiUtils.showSnackbar(fragment.binding.recyclerView, R.string.fragment_employee_tests_visibility_change_error, BaseTransientBottomBar.LENGTH_SHORT)
    fragment.reload()
}
