/*
 * Click listener that opens an article screen from the dashboard through its parent fragment
 * manager, passing the clicked article's id and the whole news list as fragment arguments.
 */
package app.swipe

import android.view.View
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import news.article.ArticleModel
import pl.edu.velvaro.mobilny.articles.ArticleWrapperFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

class ArticleClickListener(
		private val articleModel: ArticleModel,
		private val newsList: List<ArticleModel>,
		private val fragment: DashboardFragment
) : View.OnClickListener {
	override fun onClick(view: View) {
		ArticleWrapperFragment().also {
			// The whole list goes along with the id, not just the clicked article.
			it.arguments = BundleBuilder.build(
					"ARTICLE_ID" to articleModel.id,
					"ARTICLE_OBJECT" to newsList
			)
			AppUiUtils.showFragment(it, fragment.parentFragmentManager)
		}
	}
}
