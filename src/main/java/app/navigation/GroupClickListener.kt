package app.navigation

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment

/**
 * Opens the class group [groupNumber] of course unit [courseUnitId]. kind 1 (the only one): the
 * click comes from a timetable item, whose context must be a FragmentActivity.
 */
class GroupClickListener(
    private val courseUnitId: String,
    private val groupNumber: String,
    private val view: View,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fm = (view.context as FragmentActivity).supportFragmentManager
        GroupFragment().apply {
            arguments = BundleBuilder.bundleOf(
                "COURSE_UNIT_ID" to courseUnitId,
                "GROUP_NUMBER" to groupNumber
            )
        }.also { AppUiUtils.addFragment(it, fm) }
    }
}
