/*
 * Handles clicks in one of two ways, chosen by kind, by casting the four untyped fields to the
 * types that way needs. Kind 0 selects the upcoming tab, hides the ics button and rebinds the
 * fragment's meetings with false. Any other kind opens a room timetable for the given room,
 * building and date, then closes the dialog. A field of the wrong type for its kind fails the cast
 * when clicked.
 */
package app.groups.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import java.util.Calendar

// Shared click listener; kind selects which of the two actions runs
class CalendarClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any kind other than 0 takes the timetable branch.
        when (kind) {
            0 -> {
                val upcomingButton = first as TextView
                val pastButton = second as TextView
                val icsButton = third as ImageButton
                val groupFragment = fourth as GroupFragment
                
                upcomingButton.isSelected = true
                pastButton.isSelected = false
                icsButton.visibility = View.INVISIBLE
                // The list is left unchanged if the model data has not loaded yet.
                groupFragment.viewModel.modelData.value?.let { groupFragment.bindMeetings(it, false) }
            }
            else -> {
                val dialog = first as DialogFragment
                val roomId = second as String?
                val buildingId = third as String?
                val date = fourth as Calendar?
                
                val timetableFragment = RoomTimetableFragment()
                timetableFragment.arguments = BundleBuilder.build(
                    "room_id" to roomId,
                    "building_id" to buildingId,
                    "initial_date" to date
                )
                // The timetable is shown through the dialog's parent fragment manager before the
                // dialog is dismissed.
                AppUiUtils.showFragment(timetableFragment, dialog.parentFragmentManager)
                dialog.dismiss()
            }
        }
    }
}
