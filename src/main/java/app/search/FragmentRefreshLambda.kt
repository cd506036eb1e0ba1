/*
 * A suspend callback that refreshes one fragment based on its model's age. A model updated within
 * the last five minutes only has its views and loading state redrawn. A missing or stale model is
 * set to null and loadData is called instead.
 */
package app.search

import app.calendar4.isOlderThanFiveMinutes
import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.fragmentbase.FragmentBase

/** Reparses view if fresh, reloads if too old  */
internal class FragmentRefreshLambda : suspend () -> Unit {
    private val fragment: FragmentBase<Timestamped>

    constructor(fragment: FragmentBase<Timestamped>) {
        this.fragment = fragment
    }

    override suspend fun invoke() {
        var currentModel = fragment.model
        if (currentModel != null && !currentModel.lastUpdateTimestampMs.isOlderThanFiveMinutes()) {
            fragment.updateViews()
            fragment.updateLoadingState()
        }
        // The model is read again after the view updates, so the reload check sees the value held
        // now; a fresh model here skips the reload.
        currentModel = fragment.model
        if (currentModel == null || currentModel.lastUpdateTimestampMs.isOlderThanFiveMinutes()) {
            fragment.model = null
            fragment.loadData()
        }
    }
}
