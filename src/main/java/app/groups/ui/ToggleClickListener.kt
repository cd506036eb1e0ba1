package app.groups.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.attendance.AttendanceListAdapter2
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

// Shared click listener; kind selects which of the two actions runs
class ToggleClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : View.OnClickListener {
    /**
     * With kind 0, the four slots must hold TextView, TextView, ImageButton and GroupFragment in
     * that order. Any other kind expects the attendance adapter, list, unit and dict, and a
     * mismatch fails with ClassCastException on click.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val upcomingButton = first as TextView
                val pastButton = second as TextView
                val icsButton = third as ImageButton
                val groupFragment = fourth as GroupFragment
                
                upcomingButton.isSelected = false
                pastButton.isSelected = true
                icsButton.visibility = View.VISIBLE
                // Marks the past tab as selected, shows the ics button and refills the list with
                // past meetings. The list is left as is if the model data has not loaded yet.
                groupFragment.viewModel.modelData.value?.let { groupFragment.bindMeetings(it, true) }
            }
            else -> {
                val attendanceAdapter = first as AttendanceListAdapter2
                val attList = second as AttendanceList
                val cUnit = third as CourseUnit?
                val langDict = fourth as LangDict?
                
                attendanceAdapter.onListClick(attList, cUnit, langDict)
            }
        }
    }
}
