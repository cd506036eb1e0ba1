package app.swipe

import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

/**
 * Opens the grades screen through the dashboard fragment's parentFragmentManager result.
 */
class OpenGradesAction(private val fragment: DashboardFragment) : () -> Unit {
	override fun invoke() {
		val fragment1 = GradesFragment()
		AppUiUtils.showFragment(fragment1, fragment.parentFragmentManager)
	}
}
