package app.swipe

import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.surveys.SurveysListFragment

/**
 * Opens the surveys list through the dashboard fragment's parentFragmentManager result.
 */
class OpenSurveysAction(private val fragment: DashboardFragment) : () -> Unit {
	override fun invoke() {
		val fragment1 = SurveysListFragment()
		AppUiUtils.showFragment(fragment1, fragment.parentFragmentManager)
	}
}
