/*
 * Runs a pager with 20-item pages over search results and writes each PagingData snapshot into the
 * view model's results. The source factory reads the view model's filter text and current filter
 * each time paging creates a source, so every new source uses the values held at that moment.
 */
package search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import pl.edu.velvaro.mobilny.search.SearchViewModel

class SearchFlowLambda(private val viewModel: SearchViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // cachedIn keeps the loaded pages in the given scope, and invoke suspends while the flow
        // is collected.
        Pager(PagingConfig(pageSize = 20), pagingSourceFactory = SearchSourceFactory(viewModel))
            .flow.cachedIn(coroutineScope).collect(SearchResultCollector(viewModel))
    }

    class SearchResultCollector(private val viewModel: SearchViewModel) :
            FlowCollector<PagingData<SearchResult<*>>> {
        override suspend fun emit(value: PagingData<SearchResult<*>>) {
            viewModel.results.value = value
        }
    }

    class SearchSourceFactory(private val viewModel: SearchViewModel) :
            () -> SearchPagingSource {
        override fun invoke() =
                SearchPagingSource(viewModel.filterText, viewModel.currentFilter)
    }
}
