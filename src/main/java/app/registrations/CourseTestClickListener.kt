/*
 * A single click listener serves two actions chosen by kind, and casts its three untyped fields to
 * different types in each branch. Kind 0 reads the programme checked in a dialog, makes it the
 * view model's default, copies it into the model data, saves that model and closes the dialog. Any
 * other kind opens a test nodes fragment at the course test's root for the given user. Arguments
 * that do not match the kind throw ClassCastException on click.
 */
package app.registrations

import android.app.Dialog
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.FragmentManager
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.courses.CoursesViewModel

class CourseTestClickListener(
    val source: Any,
    val data: Any,
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Applies the programme picked in the dialog's radio group
            0 -> run {
                val fa = source as CoursesFragment
                val d = data as Dialog
                val rg = target as RadioGroup
                val vm = fa.viewModel as CoursesViewModel
                val sel = d.findViewById<View>(rg.checkedRadioButtonId)
                // The checked button's tag holds the programme id.
                vm.defaultProgrammeId = sel.tag as String?
                val current = vm.modelData.value
                // Without loaded model data only the default id changes, and nothing is saved.
                if (current != null) {
                    val updated = current.copy(selectedUserProgrammeId = vm.defaultProgrammeId)
                    vm.modelData.value = updated
                    vm.saveModel(updated)
                }
                d.dismiss()
            }
            // Opens the test's node tree starting at its root
            else -> run {
                val ct = source as CourseTest
                val uid = data as String
                val t = target as FragmentManager
                val tnf = TestNodesFragment()
                // Root and current node both start at the root id, so the tree opens at its top;
                // both are null when the test has no root.
                tnf.arguments = BundleBuilder.build(
                    "TEST_ROOT_NODE_ID" to ct.root?.nodeId,
                    "TEST_NODE_CURRENT" to ct.root?.nodeId,
                    "TEST_USER_ID" to uid
                )
                AppUiUtils.showFragment(tnf, t, true)
            }
        }
    }
}
