package app.swipe

import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.timetable.TimetableFragment

/**
 * Opens the timetable screen through the dashboard fragment's parentFragmentManager result.
 */
class OpenTimetableAction(private val fragment: DashboardFragment) : () -> Unit {
	override fun invoke() {
		val fragment1 = TimetableFragment()
		AppUiUtils.showFragment(fragment1, fragment.parentFragmentManager)
	}
}
