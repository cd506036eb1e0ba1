package app.swipe

import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.articles.ArticlesListFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

/**
 * Opens the articles list through the dashboard fragment's parentFragmentManager result.
 */
class OpenArticlesAction(private val fragment: DashboardFragment) : () -> Unit {
	override fun invoke() {
		AppUiUtils.showFragment(ArticlesListFragment(), fragment.parentFragmentManager)
	}
}
