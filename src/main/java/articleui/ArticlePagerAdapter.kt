/*
 * Feeds a view pager one ArticleFragment per page. Each fragment receives its article under
 * "ARTICLE_OBJECT".
 */
package articleui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.calendar2.BundleBuilder
import news.article.ArticleModel
import pl.edu.velvaro.mobilny.articles.ArticleFragment

class ArticlePagerAdapter(
    fragmentManager: FragmentManager,
    val articleCount: Int,
    val articles: List<ArticleModel>
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * The page count comes from articleCount rather than from articles.size, so it must not exceed
     * the list size, because getItem indexes the list directly.
     */
    override fun getCount(): Int = articleCount

    override fun getItem(i: Int): Fragment =
        ArticleFragment().apply { arguments = BundleBuilder.build("ARTICLE_OBJECT" to articles[i]) }
}
