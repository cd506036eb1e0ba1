package search

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.flow.AppAdapter

/**
 * Adapter whose single row type is a bare ProgressBar.
 */
class ProgressAdapter : AppAdapter<ProgressAdapter.ProgressViewHolder>() {

    /**
     * The ProgressBar is itself the item view, with no wrapping layout.
     */
    class ProgressViewHolder(val progressBar: ProgressBar) : RecyclerView.ViewHolder(progressBar)

}
