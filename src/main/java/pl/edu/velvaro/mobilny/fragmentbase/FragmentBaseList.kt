/*
 * Abstract list screen that turns a model into rows, filters them by a query typed into the
 * toolbar's search action, and shows the result in a RecyclerView. Each model update rebuilds the
 * full element list, with a trailing space item, and calls applyFilter, which then rebuilds the
 * adapter. Query changes in the SearchView also call applyFilter. filterText is shared state: it
 * is restored in onCreateView, written by the query listener, cleared on collapse and saved in
 * onSaveInstanceState. createContentView must run before any filtering, since it sets recyclerView
 * and the empty placeholder.
 */
package pl.edu.velvaro.mobilny.fragmentbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView

import decoration.AdapterDataObserver
import app.calendar2.CalendarTypeUtils
import androidx.core.content.ContextCompat
import app.contracts.Timestamped
import app.list.items.ContentItem
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.list.items.GenericListItemSpace
import app.list.items.GenericListNoItems
import app.prefs.LocaleSettings
import app.search.CloseCollapseListener
import app.search.ListItemClickReference

import pl.edu.aps.mobilny.R

@Deprecated("Fragments should use ViewModels and UsosListFragment as base class")
abstract class FragmentBaseList<Model : Timestamped> : FragmentBase<Model>() {
    abstract fun getTitleResId(): Int
    abstract fun getNavigationItemId(): Int
    abstract fun getSearchHintResId(): Int
    /**
     * Returns the unfiltered rows; a section header should come before the content items it
     * groups, because applyFilter emits a header only ahead of its first matching item.
     */
    abstract fun buildElements(model: Model): List<GenericListItem>
    abstract fun getNoItemsStringId(): Int

    private lateinit var fragmentView: View
    lateinit var searchView: SearchView
    protected lateinit var recyclerView: RecyclerView
    private var adapterObserver: AdapterDataObserver? = null
    /**
     * Current search query; when it is non-empty at menu creation, the search action opens again
     * with it.
     */
    var filterText: String = ""
    private var elements: List<GenericListItem> = listOf()
    /**
     * Placeholder row used when nothing but space items survives filtering; its real message is
     * set in createContentView.
     */
    private var emptyItem = GenericListNoItems("")

    protected val footerEnabled = true

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.isVisible = false
        menu.findItem(R.id.action_search)?.isVisible = true
    }

    /**
     * The current query is applied again to the new rows, so fresh data keeps the user's search.
     */
    override fun onModelUpdated(model: Model) {
        val footer = if (footerEnabled) listOf(GenericListItemSpace()) else emptyList()
        elements = emptyList<GenericListItem>() + buildElements(model) + footer
        applyFilter()
    }

    /**
     * With attachToRoot set to true, inflate returns parent itself, so the recyclerView lookup
     * searches the parent that now holds the layout.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.fragment_groups_list, parent, true)
        fragmentView = rootView
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)

        val emptyMessage = getString(getNoItemsStringId())
        emptyItem = GenericListNoItems(emptyMessage)
        // Gives the list an empty adapter before the first model arrives.
        updateAdapter(listOf())
        return rootView
    }

    /**
     * Lowercases the query and each content item's fields with the app locale; an empty query
     * matches everything. A section header is held back and added once, just before the first
     * match after it, so sections without matches vanish. Example: [Section A, x, Section B, z,
     * Space] where only z matches gives [Section B, z, Space].
     */
    private fun applyFilter() {
        val currentLocale = LocaleSettings.locale
        val filter = filterText.lowercase(currentLocale)
        val filteredElements: MutableList<GenericListItem> = mutableListOf()
        var sectionHeader: GenericListItemSection? = null

        elements.forEach {
            when (it) {
                is GenericListItemSpace -> filteredElements.add(it)
                is GenericListItemSection -> sectionHeader = it
                is ContentItem -> {
                    // Title, then description, then keywords are checked, each only if the
                    // previous one failed.
                    var matchFound = it.title.lowercase(currentLocale).contains(filter)
                    if (!matchFound) matchFound = it.description.lowercase(currentLocale).contains(filter)
                    if (!matchFound) matchFound = it.keywords.any { keyword -> keyword.lowercase(currentLocale).contains(filter) }

                    if (matchFound) {
                        if (sectionHeader != null) {
                            filteredElements.add(sectionHeader!!)
                            sectionHeader = null
                        }
                        filteredElements.add(it)
                    }
                }
                else -> {
                    // Items of other types are kept whatever the filter is
                    filter.isBlank()
                    filteredElements.add(it)
                }
            }
        }

        // Space items alone do not count as results, so a list left with only the footer shows the
        // single emptyItem row.
        val resultsToShow = if (filteredElements.any { item -> item !is GenericListItemSpace }) filteredElements else null
        updateAdapter(resultsToShow ?: listOf(emptyItem))
    }

    open fun onListItemClick(extra: Bundle) = Unit

    /**
     * Builds a new adapter on each call; the old decoration is removed first so decorations do not
     * pile up on the RecyclerView.
     */
    private fun updateAdapter(elements: List<GenericListItem>) {
        adapterObserver?.let { recyclerView.removeItemDecoration(it) }
        val adapter = GenericListAdapter(elements, ListItemClickReference(this))
        recyclerView.adapter = adapter
        adapterObserver = AdapterDataObserver(adapter)
        recyclerView.addItemDecoration(adapterObserver!!)
    }

    /**
     * Returns early if the menu has no search action, and searchView is then left unset.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val item = menu.findItem(R.id.action_search) ?: return
        searchView = item.actionView as SearchView
        searchView.maxWidth = Int.MAX_VALUE
        val hintId = getSearchHintResId()
        // A hint id of 0 means no hint text.
        searchView.queryHint = if (hintId != 0) getString(hintId) else ""

        // A restored non-empty query reopens the search, tints the action bar and filters again,
        // so the list matches the restored text.
        if (filterText.isNotEmpty()) {
            item.expandActionView()
            context?.let { setActionBarColor(CalendarTypeUtils.resolveThemeAttr(it, R.attr.colorPrimaryDark)) }
            searchView.setQuery(filterText, true)
            applyFilter()
        }

        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Resets filterText and the query, so the full list comes back and an empty query is
            // what gets saved.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                context?.let { setActionBarColor(ContextCompat.getColor(it, android.R.color.transparent)) }
                filterText = ""
                searchView.setQuery(filterText, true)
                applyFilter()
                return true
            }

            // Un-iconifying the SearchView lets the field take input as soon as it expands.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                context?.let { setActionBarColor(CalendarTypeUtils.resolveThemeAttr(it, R.attr.colorPrimaryDark)) }
                (item.actionView as SearchView).isIconified = false
                return true
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filters on every keystroke, not on submit.
            override fun onQueryTextChange(newText: String): Boolean {
                filterText = newText
                applyFilter()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean = false
        })

        searchView.setOnCloseListener(CloseCollapseListener(item))
    }

    /**
     * Sets the toolbar title and announces it for accessibility, marks the drawer entry, restores
     * filterText and requests an options menu, then lets the base class build the view.
     */
    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val titleId = getTitleResId()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.setTitle(titleId)
            activity?.resources?.getString(titleId)?.let {
                toolbar.announceForAccessibility(it)
            }
        }
        val navigationItemId = getNavigationItemId()
        activity?.findViewById<NavigationView>(R.id.nav_view)?.setCheckedItem(navigationItemId)
        savedInstanceState?.getString(FILTER_TEXT_KEY)?.let { filterText = it }
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, parent, savedInstanceState)
    }

    /**
     * Stores the query so that onCreateView can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(FILTER_TEXT_KEY, filterText)
    }

    companion object {
        private const val FILTER_TEXT_KEY = "FILTER_TEXT"
        const val DEFAULT_INDEX = 0
    }
}
