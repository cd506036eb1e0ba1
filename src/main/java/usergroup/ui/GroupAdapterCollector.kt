/*
 * Scrolls the dialog's group list back to the top after each finished refresh. The adapter's load
 * states are reduced to distinct refresh states, and RefreshStateFilter forwards only NotLoading
 * ones to the scroll collector.
 */
package usergroup.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class GroupAdapterCollector(private val fragment: AddUserToGroupDialogFragment) {

    suspend fun collect() {
        fragment.groupSelectAdapter.loadStateFlow
            .distinctUntilChangedBy(LoadStateSelector)
            .collect(RefreshStateFilter(ScrollToTopCollector(fragment)))
    }

    /**
     * Distinctness is keyed on refresh alone, so append or prepend changes by themselves never
     * trigger a scroll.
     */
    object LoadStateSelector : Function1<CombinedLoadStates, LoadState> {
        override operator fun invoke(states: CombinedLoadStates) = states.refresh
    }

    class ScrollToTopCollector(private val fragment: AddUserToGroupDialogFragment) : FlowCollector<CombinedLoadStates> {
        override suspend fun emit(loadStates: CombinedLoadStates) {
            fragment.binding.recycler.scrollToPosition(0)
        }
    }
}
