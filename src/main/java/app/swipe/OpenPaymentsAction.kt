package app.swipe

import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.payments.PaymentsFragment

/**
 * Opens the payments screen through the dashboard fragment's parentFragmentManager result.
 */
class OpenPaymentsAction(private val fragment: DashboardFragment) : () -> Unit {
	override fun invoke() {
		val fragment1 = PaymentsFragment()
		AppUiUtils.showFragment(fragment1, fragment.parentFragmentManager)
	}
}
