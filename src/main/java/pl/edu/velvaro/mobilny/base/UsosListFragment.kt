/*
 * Turns a model into a flat list of GenericListItem rows, filters them by a search query, and
 * shows them in a RecyclerView. bindModel builds the full list once per model and calls
 * applyFilter, which picks the visible rows and hands them to showElements, which attaches a new
 * adapter. The search action in the options menu writes filterQuery and reruns applyFilter on each
 * text change, and collapsing the search clears the query. filterQuery is saved in the instance
 * state and read back in createMainView, so onPrepareOptionsMenu can reopen the search with it.
 */
package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.RecyclerBinding
import app.calendar2.CalendarTypeUtils
import androidx.core.content.ContextCompat
import app.contracts.Timestamped
import decoration.AdapterDataObserver
import decoration.DecoratableAdapter
import java.util.Locale
import app.list.items.ContentItem
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.list.items.GenericListItemSpace
import app.list.items.GenericListNoItems
import pl.edu.aps.mobilny.R
import app.prefs.LocaleSettings
import app.calendar4.AppUiUtils
import kotlin.reflect.KClass

/**
 * A reusable fragment that shows a list of items with a search button.
 */
abstract class UsosListFragment<VM : UsosViewModel<M>, M : Timestamped>(
    vmClass: KClass<VM>
) : UsosFragment<VM, M>(vmClass) {

    /**
     * The decoration attached for the current adapter, kept so showElements can remove it before
     * adding a new one; without the removal, decorations would pile up on each redraw.
     */
    protected var decoration: AdapterDataObserver? = null

    /**
     * Assigned only in onPrepareOptionsMenu, and only when the menu has the search action; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var searchView: SearchView
    /**
     * Assigned in createMainView, so recyclerView must not be read before the view is created.
     */
    private lateinit var binding: RecyclerBinding

    open val recyclerView: RecyclerView
        get() = binding.recyclerView

    protected open val searchEnabled = true
    private val hasFooter = true
    /**
     * Holds the text as typed; it is lowercased only inside applyFilter.
     */
    var filterQuery = ""
    /**
     * The unfiltered rows from bindModel; applyFilter starts from this list each time, so a
     * shorter query can show rows again without rebuilding them.
     */
    protected var elements = listOf<GenericListItem>()

    override fun isSearchVisible() = searchEnabled

    @get:StringRes
    protected abstract val searchHintStringId: Int

    @get:StringRes
    protected abstract val noItemsStringId: Int

    /**
     * Gets shown instead of the list when there are no items.
     */
    protected val noItemsElement by lazy {
        GenericListNoItems(getString(noItemsStringId))
    }

    protected open fun hasHeader() = false

    private fun applyFilter() {
        // Lowercases the title, description and each keyword with the query's locale and checks
        // whether any contains the query; for example, the query "ana" matches the title
        // "Analiza".
        fun elementMatchesQuery(
            element: ContentItem,
            locale: Locale,
            query: String
        ) =
            listOf(element.title, element.description).plus(element.keywords)
                .any { value ->
                    value.lowercase(locale).contains(query)
                }

        val locale = LocaleSettings.locale
        val query = filterQuery.lowercase(locale)

        val filteredElements = mutableListOf<GenericListItem>()
        // A query of only whitespace counts as blank, so it shows every row.
        if (!searchEnabled || query.isBlank()) {
            // Shows all elements.
            filteredElements += elements
        } else {
            // Holds the latest section header until a matching content item follows it, so
            // sections with no matches are dropped; [Section A, x, Section B, y] where only y
            // matches gives [Section B, y].
            var lastFilteredSection: GenericListItemSection? = null
            fun flushSection() {
                lastFilteredSection?.let {
                    filteredElements += it
                }
                // Clearing it means the header is added once, before the first match of its
                // section, and not again for later matches.
                lastFilteredSection = null
            }
            elements.forEach { element ->
                when (element) {
                    is ContentItem -> {
                        if (elementMatchesQuery(element, locale, query)) {
                            flushSection()
                            filteredElements += element
                        }
                    }
                    is GenericListItemSection -> {
                        lastFilteredSection = element
                    }
                    is GenericListItemSpace -> {
                        // Spaces are always kept so the header and footer padding stays while
                        // filtering.
                        filteredElements += element
                    }
                    else -> {
                        if (!shouldHideItemsWhenFiltering) {
                            filteredElements += element
                        }
                    }
                }
            }
        }
        // When nothing but the header and footer spaces is left, the single noItemsElement row is
        // shown in place of the list.
        val isEmptyOrOnlySpaces =
            !filteredElements.any { it !is GenericListItemSpace }
        showElements(filteredElements.takeIf { !isEmptyOrOnlySpaces } ?: listOf(noItemsElement))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Without a search action in the menu, the method returns here and searchView stays
        // unassigned.
        val searchItem = menu.findItem(R.id.action_search) ?: return
        searchView = (searchItem.actionView as SearchView)
        searchView.maxWidth = Integer.MAX_VALUE // Lets the SearchView take the full width.
        // A hint id of 0 means no hint, so the hint becomes an empty string.
        searchView.queryHint = searchHintStringId.takeIf { it != 0 }?.let { getString(it) } ?: ""

        // Restores the search state when a filter is set.
        if (filterQuery.isNotEmpty()) {
            searchItem.expandActionView()
            // Matches the ActionBar color to the expanded SearchView.
            setActionBarColor(CalendarTypeUtils.resolveThemeAttr(requireContext(), R.attr.colorPrimaryDark))
            // The text listener is attached further down, so applyFilter is called directly below
            // rather than left to that listener.
            searchView.setQuery(filterQuery, true)
            applyFilter()
        }

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Sets the ActionBar background to match the expanded SearchView.
                setActionBarColor(
                    CalendarTypeUtils.resolveThemeAttr(
                        requireContext(),
                        R.attr.colorPrimaryDark
                    )
                )
                val searchView = item.actionView as SearchView
                // Opens the text field for typing instead of showing only the search icon.
                searchView.isIconified = false
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Makes the ActionBar background transparent again.
                setActionBarColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    )
                )
                // Removes the filter.
                filterQuery = ""
                // filterQuery is cleared first, so a text change callback from this call also sees
                // an empty query; applyFilter then shows every row.
                searchView.setQuery(filterQuery, true)
                applyFilter()
                AppUiUtils.hideKeyboard(wrapperBinding.root)
                return true
            }
        })
        searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; the list is
            // already filtered on each change.
            override fun onQueryTextSubmit(query: String) = false
            override fun onQueryTextChange(newText: String): Boolean {
                filterQuery = newText
                applyFilter()
                return true
            }
        })
        // Closing the field collapses the action item, which runs onMenuItemActionCollapse and
        // clears the filter.
        searchView.setOnCloseListener { searchItem.collapseActionView() }
    }

    /**
     * Whether items other than content, sections and spaces are hidden while filtering.
     */
    protected open val shouldHideItemsWhenFiltering = false

    /**
     * Builds the items of the list from the model. They may be filtered before they are passed
     * to [showElements].
     */
    protected abstract fun buildElements(model: M): List<GenericListItem>

    /**
     * Shows this list. The provided [GenericListItem]s were filtered according to the user's
     * request.
     */
    protected open fun showElements(elements: List<GenericListItem>) {
        decoration?.let {
            recyclerView.removeItemDecoration(it)
        }

        // Keeps the scroll position when the adapter is replaced.
        val currentLayoutManagerState = recyclerView.layoutManager?.onSaveInstanceState()

        // A new adapter is built on each call; the layout manager state taken just above is
        // restored afterwards so the scroll position survives the swap.
        val adapter = createAdapter(elements)
        recyclerView.adapter = adapter
        if (currentLayoutManagerState != null) {
            recyclerView.layoutManager?.onRestoreInstanceState(currentLayoutManagerState)
        }

        // Only a DecoratableAdapter gets an AdapterDataObserver as its item decoration.
        if (adapter is DecoratableAdapter<*>) {
            AdapterDataObserver(adapter).let {
                recyclerView.addItemDecoration(it)
                decoration = it
            }
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores the query before the menu is prepared, so onPrepareOptionsMenu can expand the
        // search again.
        savedInstanceState?.getString(CURRENT_FILTER_QUERY_BUNDLE_KEY)?.let {
            filterQuery = it
        }
        binding = RecyclerBinding.inflate(inflater, container, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        mainView = binding.root
        return binding.root
    }

    protected open fun onModelReady(model: M) = Unit
    /**
     * onModelReady runs before buildElements, so a subclass can read the model before the rows are
     * built.
     */
    override fun bindModel(model: M) {
        onModelReady(model)

        // With hasHeader() true and the footer on, the list is [space] + built rows + [space];
        // otherwise the leading space is left out.
        val headerItems =
            listOf(GenericListItemSpace()).takeIf { hasHeader() } ?: emptyList()

        // Builds the complete list of items.
        elements = headerItems + buildElements(model) + (listOf(GenericListItemSpace())
            .takeIf { hasFooter } ?: emptyList())
        applyFilter()
    }

    /**
     * Creates the adapter for the list.
     */
    protected open fun createAdapter(
        elements: List<GenericListItem>
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = GenericListAdapter(elements, ::onListItemClick)

    protected open fun onListItemClick(extra: Bundle) = Unit

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the query so createMainView can restore it after the fragment is recreated.
        outState.putString(CURRENT_FILTER_QUERY_BUNDLE_KEY, filterQuery)
    }

    companion object {
        private const val CURRENT_FILTER_QUERY_BUNDLE_KEY = "filter_text"
    }
}
