/*
 * Shows a list of articles as swipeable pages, opening on the one whose id is passed in the
 * arguments. onCreateView runs first, inflates the layout only once and keeps it in rootView, so a
 * later call reuses the same view. viewExists records that reuse, and onViewCreated then returns
 * early because the pager on the kept view is already set up.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import articleui.ArticlePagerAdapter
import news.article.ArticleItem
import news.article.ArticleModel
import pager.PageChangeListener
import pl.edu.aps.mobilny.R

/**
 * A fragment that shows articles in a [ViewPager].
 */
class ArticleWrapperFragment : Fragment() {
  private var viewExists = false
  private var rootView: View? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    if (viewExists) return
    val articleId = arguments?.getString("ARTICLE_ID") // id artykułu, który ma być wyświetlony jako pierwszy
    // A missing argument gives null, which the when below turns into an empty list.
    val articles = arguments?.getSerializable("ARTICLE_OBJECT") as List<*>?
    // Lista może zawierać modele artykułów albo elementy listy artykułów
    val articleModels = when (articles?.firstOrNull()) {
      is ArticleModel -> articles as List<ArticleModel>
      is ArticleItem -> (articles as List<ArticleItem>).mapNotNull { item -> item.model }
      else -> listOf()
    }

    // Non-null here because onCreateView has already assigned rootView before this callback runs.
    val articlesView =  rootView!!.findViewById<ViewPager>(R.id.viewPager)
    articlesView.adapter = ArticlePagerAdapter(childFragmentManager, articleModels.size, articleModels)
    articlesView.pageMargin = 40
    articlesView.addOnPageChangeListener(PageChangeListener())
    // indexOfFirst gives -1 when no id matches, for example with a null ARTICLE_ID, so the pager
    // then starts on page 0.
    articlesView.currentItem = articleModels.indexOfFirst { it.id == articleId }.coerceAtLeast(0) // Nie chcemy wartości ujemnych
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    viewExists = rootView != null
    requireActivity().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.fragment_article_title)
    if (!viewExists) rootView = inflater.inflate(R.layout.fragment_article_wraper, container, false)
    return rootView
  }
}
