/*
 * Opens the grading screen for a test node on click. The header string depends on node type: GRADE
 * gets the grades title and every other type gets the task title. The node id, that header and the
 * user id go into the fragment arguments, and the fragment is shown through the activity's support
 * fragment manager.
 */
package app.grades5

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import welranor.adapters.TestNodeItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.welranor.TestGradingFragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType

/**
 *  [View.OnClickListener] that on click shows respective layout depending on [TestNodeItem] type.
 * */
class TestNodeClickListener(
        private val item: TestNodeItem,
        private val ownerView: FolderNodeView,
        private val testUserId: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        val testGradeHeader = when (item.type) {
            TestNodeType.GRADE -> R.string.fragment_employee_tests_grades_title
            else -> R.string.fragment_employee_tests_task_title
        }

        val fragment = TestGradingFragment()
        fragment.arguments = BundleBuilder.build(
                "TEST_NODE_CURRENT" to item.nodeId,
                "TEST_NODE_TITLE" to ownerView.resources.getString(testGradeHeader),
                "TEST_USER_ID" to testUserId
        )
        // The owner view's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        val activity = ownerView.context as FragmentActivity
        AppUiUtils.showFragment(fragment, activity.supportFragmentManager, true)
    }
}
