package app.swipe

import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.protocols.ProtocolsListFragment

/**
 * Opens the protocols list through the dashboard fragment's parentFragmentManager result.
 */
class OpenProtocolsAction(private val fragment: DashboardFragment) : () -> Unit {
	override fun invoke() {
		AppUiUtils.showFragment(ProtocolsListFragment(), fragment.parentFragmentManager)
	}
}
