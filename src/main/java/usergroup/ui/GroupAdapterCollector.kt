package usergroup.ui

import app.flow.h0_2
import app.flow.o
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class GroupAdapterCollector(private val fragment: AddUserToGroupDialogFragment) {

    suspend fun collect() {
        // Scrolls the list back to the top once per distinct state of the tracked source, and only
        // when that state passes the filter.
        fragment.groupSelectAdapter.loadStateFlow
            .distinctUntilChangedBy(LoadStateSelector)
            .collect(RefreshStateFilter(ScrollToTopCollector(fragment)))
    }

    /**
     * Deduplication compares only this one load state, so changes elsewhere never re-trigger a
     * scroll.
     */
    object LoadStateSelector : Function1<o, h0_2> {
        override operator fun invoke(states: o) = states.a
    }

    class ScrollToTopCollector(private val fragment: AddUserToGroupDialogFragment) : FlowCollector<o> {
        override suspend fun emit(loadStates: o) {
            fragment.binding.recyclerView.h0(0)
        }
    }
}
