/*
 * Holds the search state, a filter type and a query text, and starts a new search in
 * viewModelScope whenever either changes to a different value. Results are published through
 * results and exposed as the read-only resultsSource.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.base.UsosViewModel
import search.SearchType as FilterType
import search.SearchResult
import search.SearchFlowLambda
import app.contracts.EmptyModel

class SearchViewModel(arguments: Bundle) : UsosViewModel<EmptyModel>(arguments) {

    val results = MutableLiveData<PagingData<SearchResult<*>>>()
    val resultsSource: LiveData<PagingData<SearchResult<*>>> by lazy { results }

    /**
     * Assigning the same value does nothing, e.g. SEARCH_ALL to SEARCH_ALL; SEARCH_ALL to STUDENTS
     * starts a search.
     */
    var currentFilter by Delegates.observable(FilterType.SEARCH_ALL) { _, old, new ->
        if (old == new)
            return@observable

        search()
    }

    /**
     * Starts from the text passed in the arguments, or DEFAULT_TEXT if none.
     */
    var filterText by Delegates.observable(arguments.getString(KEY_FILTER_TEXT) ?: DEFAULT_TEXT) { _, old, new ->
        if (old == new) return@observable

        search()
    }

    /**
     * Initial delegate values fire no observer, so the first search is started here.
     */
    init {
        search()
    }

    private fun search() {
        // Each call launches its own coroutine; earlier ones are not cancelled here.
        viewModelScope.launch {
            SearchFlowLambda(this@SearchViewModel)(this)
        }
    }

    override suspend fun createModel(): EmptyModel {
        return EmptyModel()
    }

    override val isPersistent = false

    companion object {
        const val DEFAULT_TEXT = ""
        const val KEY_FILTER_TEXT = "FILTER_TEXT"
    }
}
