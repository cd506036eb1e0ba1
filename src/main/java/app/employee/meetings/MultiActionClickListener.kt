/*
 * Chooses its click action from kind and casts target to match: 0 turns on a
 * MeetingDatesFragment's upcoming filter, 1 sets a TimetableView to the week filter, and any other
 * value resets a UsosMailUnitSelectFragment's search.
 */
package app.employee.meetings

import android.view.View
import app.schedule.DateFilter
import app.schedule.TimetableView
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesViewModel
import pl.edu.velvaro.mobilny.umail.UsosMailUnitSelectFragment

class MultiActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // A target whose type does not fit its kind throws ClassCastException on click.
        when (kind) {
            0 -> {
                (target as MeetingDatesFragment).apply {
                    (viewModel as MeetingDatesViewModel).setUpcomingFilter(true)
                }
            }
            1 -> {
                (target as TimetableView<*>).apply {
                    setFilter(DateFilter.WEEK)
                }
            }
            else -> {
                (target as UsosMailUnitSelectFragment).apply {
                    filterQuery = ""
                    // Passing false changes the field text without submitting it as a query.
                    searchView.setQuery("", false)
                    this.lockDrawerWithTitle(filterQuery)
                    searchView.onActionViewCollapsed()
                }
            }
        }
    }
}
