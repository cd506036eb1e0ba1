/*
 * Shows a search screen: a row of filter choices above a paged results list, with the query typed
 * into the toolbar's search action view. Filter picks and submitted queries are written into the
 * view model, which starts a new search, and results come back through resultsSource to
 * SearchResultObserver. The results adapter is created once per fragment and sits in a
 * ConcatAdapter ahead of a progress footer driven by its load-state listeners. getBinding must run
 * before changeFilter, since binding is lateinit.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar2.CalendarTypeUtils
import app.calendar4.AppUiUtils
import androidx.core.content.ContextCompat
import app.ui3.SearchResultObserver
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import databinding.FragmentSearchBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import search.SearchType as FilterType
import search.ProgressAdapter
import search.SearchAdapter
import app.contracts.EmptyModel

class SearchFragment : UsosFragment<SearchViewModel, EmptyModel>(SearchViewModel::class) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, even
        // if the fragment itself remains.
        viewModel.resultsSource.observe(viewLifecycleOwner, SearchResultObserver(this))
    }

    override val titleResId = R.string.fragment_search_title

    override val navigationItemId = R.id.nav_none

    // The screen's query field is the toolbar's search action.
    override fun isSearchVisible() = true

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return getBinding(inflater, container).root
    }

    // Results arrive through the paged source, not through the model.
    override fun bindModel(model: EmptyModel) {
    }

    private lateinit var binding: FragmentSearchBinding

    private var footerStateListener: ((CombinedLoadStates) -> Unit)? = null
    private var errorStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Inflates with attachToParent true, stores the binding in the field, then sets up the
     * selector and the list; the initial selection is the index of the view model's filter, e.g.
     * EMPLOYEES gives 2.
     */
    protected fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchBinding {
        val binding = FragmentSearchBinding.inflate(inflater, container, true)
        this.binding = binding

        // Each option's click callback ignores the position and view it gets and applies its own
        // filter type.
        binding.selectorView.setItems(filterOptions
            .map { it.second to { _: Int, _: TextView -> applyFilter(it.first) } }
        ).selectItem(filterOptions.indexOfFirst { it.first == viewModel.currentFilter })

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ConcatAdapter(adapter, ProgressAdapter().also { footerAdapter ->
            // The footer follows a loading append, else a loading refresh, else the append state
            footerStateListener?.let { adapter.removeLoadStateListener(it) }
            // The adapter outlives each view, so the old listener is removed before a new one is
            // added; otherwise every view recreation would stack another listener. With append
            // NotLoading and refresh Loading, the footer shows the refresh's Loading.
            footerStateListener = { states: CombinedLoadStates ->
                footerAdapter.loadState =
                    (states.append as? LoadState.Loading) ?: (states.refresh as? LoadState.Loading) ?: states.append
            }.also { adapter.addLoadStateListener(it) }
        })
        // An error in the append state shows a snackbar each time the load state changes to it,
        // independent of the footer.
        errorStateListener?.let { adapter.removeLoadStateListener(it) }
        // The snackbar reads the binding field, so it targets the most recently inflated view.
        errorStateListener = { states: CombinedLoadStates ->
            if (states.append is LoadState.Error)
                AppUiUtils.showSnackbar(this.binding.root, R.string.message_response_error, -1)
        }.also { adapter.addLoadStateListener(it) }

        return binding
    }

    /**
     * Created on first access, which is inside getBinding; the last argument lets list items
     * switch the filter.
     */
    val adapter by lazy {
        SearchAdapter(context.getString(R.string.message_no_results), parentFragmentManager, this::changeFilter)
    }

    /**
     * Used when the list asks for a filter, so the selector is moved to match first, e.g. COURSES
     * moves it to position 3.
     */
    private fun changeFilter(type: FilterType) {
        val position = filterOptions.indexOfFirst { it.first == type }
        binding.selectorView.selectItem(position)

        applyFilter(type)
    }

    /**
     * The list is emptied before the filter changes so results of the previous filter are not
     * shown while the new search runs; the view model only searches again if the type differs from
     * the current one.
     */
    private fun applyFilter(type: FilterType) {
        adapter.submitData(lifecycle, PagingData.empty())
        viewModel.currentFilter = type
    }

    /**
     * Besides the base reload, the paged data is refreshed from its source.
     */
    override fun reload() {
        super.reload()
        adapter.refresh()
    }

    /**
     * Returns early when the menu has no search item; otherwise the search field opens expanded
     * with the primary dark bar color.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val searchMenuItem = menu.findItem(R.id.action_search) ?: return
        val searchView = searchMenuItem.actionView as SearchView
        searchMenuItem.expandActionView()
        setActionBarColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.colorPrimaryDark))

        // Submitting here writes the saved text back through onQueryTextSubmit; an unchanged value
        // starts no new search.
        searchView.setQuery(viewModel.filterText, true)

        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                setActionBarColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.colorPrimaryDark))
                return true
            }

            // Collapsing the field leaves the screen: the bar turns transparent, the fragment is
            // popped and the keyboard hidden.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                setActionBarColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                AppUiUtils.popFragment(this@SearchFragment)
                AppUiUtils.hideKeyboard(wrapperBinding.root)
                return true
            }

        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.filterText = query
                return true
            }

            // Only a submitted query reaches the view model; typing alone starts no search.
            override fun onQueryTextChange(query: String) = false
        })
        searchView.setIconified(false)
        // Returning true overrides the default clearing of the field; a fresh SearchFragment is
        // shown instead.
        searchView.setOnCloseListener {
            AppUiUtils.showFragment(SearchFragment(), parentFragmentManager)
            true
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * List order sets selector positions, from SEARCH_ALL at 0 to UNITS at 4.
     */
    val filterOptions = listOf(
        FilterType.SEARCH_ALL to R.string.fragment_search_all,
        FilterType.STUDENTS to R.string.fragment_search_students,
        FilterType.EMPLOYEES to R.string.fragment_search_employees,
        FilterType.COURSES to R.string.fragment_search_courses,
        FilterType.UNITS to R.string.fragment_search_units
    )
}
