package listeners

import android.view.View
import androidx.fragment.app.DialogFragment
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment

/**
 * Opens the class group [groupNumber] of course unit [unitId] from a timetable entry dialog, then
 * dismisses the dialog.
 */
class TimetablePanelClickListener(
    private val unitId: String,
    private val groupNumber: String,
    private val dialog: DialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val groupFragment = GroupFragment()
        groupFragment.arguments = BundleBuilder.bundleOf(
            "COURSE_UNIT_ID" to unitId,
            "GROUP_NUMBER" to groupNumber
        )
        AppUiUtils.showFragment(groupFragment, dialog.parentFragmentManager)
        dialog.dismiss()
    }
}
