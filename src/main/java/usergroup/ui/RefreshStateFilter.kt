package usergroup.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the states whose refresh state is a finished one.
 */
class RefreshStateFilter(private val delegate: FlowCollector<CombinedLoadStates>) : FlowCollector<CombinedLoadStates> {
    /**
     * Every other state is dropped, so the delegate sees only these states.
     */
    override suspend fun emit(loadStates: CombinedLoadStates) {
        if (loadStates.refresh is LoadState.NotLoading) {
            delegate.emit(loadStates)
        }
    }
}
