/*
 * Pages all-user search results, twenty per page, into the view model's resultsData while the
 * scope lives. Each new paging source reads filterText when it is created, so a changed filter
 * applies only after the pager reloads.
 */
package usergroup.ui

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupViewModel
import search.SearchPagingSource
import search.SearchType

class UserPagingJob(private val viewModel: AddUserGroupViewModel) {
    suspend fun run(scope: CoroutineScope) {
        with (
            Pager(
                    config = PagingConfig(pageSize = 20),
                    pagingSourceFactory = { SearchPagingSource(viewModel.filterText, SearchType.ALL_USERS) }
            ).flow.cachedIn(scope)
        ) {
            collect {
                viewModel.resultsData.value = it
            }
        }
    }
}
