/*
 * Supplies the footer or header row for paging load states, using a plain ProgressBar created in
 * code.
 */
package search

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

class ProgressAdapter : LoadStateAdapter<ProgressAdapter.ProgressViewHolder>() {

    class ProgressViewHolder(val progressBar: ProgressBar) : RecyclerView.ViewHolder(progressBar)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ProgressViewHolder =
        ProgressViewHolder(ProgressBar(parent.context))

    /**
     * Nothing is bound, so each load state this adapter shows looks the same. By default
     * LoadStateAdapter shows a row only while loading or on error.
     */
    override fun onBindViewHolder(holder: ProgressViewHolder, loadState: LoadState) {
    }
}
