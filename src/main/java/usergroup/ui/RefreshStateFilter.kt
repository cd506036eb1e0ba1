package usergroup.ui

import app.flow.h0_2
import app.flow.o
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the states whose first load state is a finished one.
 */
class RefreshStateFilter(private val delegate: FlowCollector<o>) : FlowCollector<o> {
    /**
     * Every other state is dropped, so the delegate sees only these states.
     */
    override suspend fun emit(loadStates: o) {
        if (loadStates.a is h0_2.c_2) {
            delegate.emit(loadStates)
        }
    }
}
