package app.ui3

import androidx.lifecycle.Observer
import androidx.paging.PagingData
import pl.edu.velvaro.mobilny.search.SearchFragment
import search.SearchResult

/**
 * Observer of a [SearchFragment]'s paged results.
 */
class SearchResultObserver(private val target: Any) : Observer<Any?> {
    /**
     * Pushes the new results to the fragment's adapter, bound to the fragment's lifecycle.
     */
    override fun onChanged(value: Any?) {
        val fragment = target as SearchFragment
        @Suppress("UNCHECKED_CAST")
        val results = value as PagingData<SearchResult<*>>
        val adapter = fragment.adapter
        val lifecycle = fragment.lifecycle
        adapter.submitData(lifecycle, results)
    }
}
