/*
 * Builds the news list from the cached articles, newest first, filtered by the choice in the
 * selector and grouped under sections for today, the last week, the last month and older.
 * buildElements produces the items, and createMainView binds the layout and wires the selector.
 * Each selector callback changes filter and rebuilds the list through handleModel with the view
 * model's current data. Tapping an item passes its id and the whole filtered list to
 * ArticleWrapperFragment, which opens on that article.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import articleui.ArticleDateComparator
import articleui.ArticleListAdapter
import articleui.ItemSource
import databinding.RoomItemBinding
import app.list.items.ContentItem
import app.list.items.GenericListItemSection
import app.list.items.GenericListItem
import news.article.ArticleCache
import news.article.ArticleItem
import app.calendar4.showFragment
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.components.SelectorView
import java.util.Calendar

class ArticlesListFragment : UsosListFragment<ArticlesViewModel, ArticleCache>(ArticlesViewModel::class) {

  private lateinit var articlesBinding: RoomItemBinding

  @StringRes
  override val titleResId = R.string.fragment_articles_list_title

  override val navigationItemId = R.id.nav_news

  @StringRes
  override val noItemsStringId = R.string.fragment_articles_list_empty_list
  override val searchHintStringId = 0

  val optionsMenuResId: Int
    get() = 0

  override val recyclerView: RecyclerView
    get() = articlesBinding.recyclerView

  private var filter = ArticlesViewModel.ArticlesType.All

  override fun buildElements(model: ArticleCache): List<ContentItem> {
    // Articles from both cache collections are merged without removing duplicates, and the
    // comparator's order is then reversed; the section loop below needs the newest article first.
    val articles = listOf(model.articlesById.values, model.recentArticles)
        .flatten()
        .sortedWith(ArticleDateComparator())
        .reversed()
        .map { ArticleItem(ItemSource.ARTICLE_BIG, it) }
        .run {
          when (filter) {
            ArticlesViewModel.ArticlesType.All -> this
            // MyFaculty leaves out articles that are also marked as university-wide.
            ArticlesViewModel.ArticlesType.MyFaculty -> filter { it.isFromMyFaculty && !it.isFromUniversity }
            ArticlesViewModel.ArticlesType.Universty -> filter { it.isFromUniversity }
          }
        }

    // Building filtered list
    val calendar = Calendar.getInstance().apply {
      set(Calendar.HOUR, 0)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
      set(Calendar.HOUR_OF_DAY, 0)
    }
    // Thresholds in falling order: midnight today, midnight seven days earlier, midnight thirty
    // days earlier (-7 then -23), and 0 as a catch-all.
    val struct = mutableListOf<Pair<Long, Int>>()
    struct.add(calendar.time.time to R.string.fragment_articles_list_today)
    calendar.add(Calendar.DAY_OF_MONTH, -7)
    struct.add(calendar.time.time to R.string.fragment_articles_list_week)
    calendar.add(Calendar.DAY_OF_MONTH, -23)
    struct.add(calendar.time.time to R.string.fragment_articles_list_month)
    struct.add(0L to R.string.fragment_articles_list_older_than_month)

    val filteredList = mutableListOf<ContentItem>()
    var index = 0
    val length = articles.size
    // One pass with a shared index: each section takes the run of articles at or after its
    // threshold, so every article lands in the first section it qualifies for. For example, an
    // article from three days ago at noon misses today's midnight but passes the seven-day
    // threshold and goes under the week section. An article without a date counts as 0 and lands
    // in the last section. A section with no matching articles adds no items.
    struct.forEach {
      val section = GenericListItemSection(sectionTitle = requireContext().getString(it.second))
      while (index < length && (articles[index].publicationDate?.time ?: 0L) >= it.first) {
        // The item object is changed in place, so the list passed in the arguments holds the small
        // variant too.
        articles[index].source = ItemSource.ARTICLE_SMALL
        filteredList.add(
          ContentItem(
            title = articles[index].title,
            description = articles[index].publicationDate.toString(),
            arguments = bundleOf(
              "ARTICLE_ID" to articles[index].articleId,
              "ARTICLE_MODEL" to articles[index],
              "ARTICLE_LIST" to articles
            ),
            header = section
          )
        )
        index++
      }
    }

    return filteredList
  }

  override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
    return ArticleListAdapter(elements, ::onListItemClick)
  }

  /**
   * Nothing opens when the list is missing or empty or the id is blank.
   */
  override fun onListItemClick(arguments: Bundle) {
    val articles = arguments.getSerializable("ARTICLE_LIST") as? List<ArticleItem> ?: listOf()
    val id = arguments.getString("ARTICLE_ID") ?: ""
    if (articles.isEmpty()) return
    if (id.isBlank()) return
    // These keys match the ones ArticleWrapperFragment reads from its arguments.
    val fragment = ArticleWrapperFragment().apply { this.arguments = bundleOf("ARTICLE_ID" to id, "ARTICLE_OBJECT" to articles) }
    fragment.showFragment(activity)
  }

  override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

    with(inflater.inflate(R.layout.fragment_articles_list, container, false)) {
      // The view is inflated detached and then added to the container by hand.
      container!!.addView(this)
      articlesBinding = RoomItemBinding.bind(this)
      articlesBinding.apply {
        val selectorElements = mutableListOf<Pair<Int, (Int, TextView) -> Unit>>()
        selectorElements.add(R.string.fragment_articles_list_my_faculties to { _: Int, _: TextView ->
          filter = ArticlesViewModel.ArticlesType.MyFaculty
          handleModel(viewModel.modelData.value)
        })
        selectorElements.add(R.string.fragment_articles_list_university to { _: Int, _: TextView ->
          filter = ArticlesViewModel.ArticlesType.Universty
          handleModel(viewModel.modelData.value)
        })
        selectorElements.add(R.string.fragment_articles_list_all to { _: Int, _: TextView ->
          filter = ArticlesViewModel.ArticlesType.All
          handleModel(viewModel.modelData.value)
        })
        newsSelector.setItems(selectorElements)
        // Index 2 is the All entry, matching the initial filter value.
        newsSelector.selectItem(2)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
      }
    }
    return articlesBinding.root
  }
}
