package decoration

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows belong to sections; [AdapterDataObserver] pins the current section's
 * header over the list.
 */
interface DecoratableAdapter<VH : RecyclerView.ViewHolder> {
    /** Rows with the same id share one header; -1 means the row has none. */
    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): VH

    fun onBindHeaderViewHolder(holder: VH, position: Int)

    fun getItemCount(): Int
}
