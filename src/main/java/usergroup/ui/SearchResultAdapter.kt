/*
 * Pages search results into a recycler list of loading rows, employee cards and student cards, and
 * reports a tap on a card through onItemSelected. getItemViewType maps item classes to the numbers
 * 0, 1 and 2, and onCreateViewHolder builds a holder for each number, so both tables must change
 * together.
 */
package usergroup.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import app.views.NoElementsView
import search.EmployeeSearchResult
import search.LoadingSearchResult
import search.SearchAdapter
import search.SearchResult
import search.StudentSearchResult
import search2.EmployeeCardView
import search2.LecturerCardView

class SearchResultAdapter(
        private val emptyText: String,
        val onItemSelected: (SearchResult<*>) -> Unit
) : PagingDataAdapter<SearchResult<*>, RecyclerView.ViewHolder>(SearchAdapter.SearchDiffCallback.instance) {

    /**
     * A null item, which PagingDataAdapter returns for a placeholder not yet loaded, matches no
     * branch and throws.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is LoadingSearchResult -> 0
        is EmployeeSearchResult -> 1
        is StudentSearchResult -> 2
        else -> throw Exception("Invalid item type: ${getItem(position)}")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is SearchAdapter.EmptyViewHolder -> {
                // The loading-result row is shown as a no-elements view carrying emptyText instead
                // of item data.
                holder.view.setTerm(emptyText)
            }
            is SearchAdapter.EmployeeViewHolder -> {
                holder.view.bindEmployee(item as EmployeeSearchResult, null, true)
                // The listener is reset on every bind, so a recycled holder reports the item it
                // currently shows.
                holder.view.setOnClickListener {
                    onItemSelected(item)
                }
            }
            is SearchAdapter.StudentViewHolder -> {
                holder.view.bindStudent(item as StudentSearchResult, null, true)
                holder.view.setOnClickListener {
                    onItemSelected(item)
                }
            }
            else -> throw Exception("Invalid bind item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            0 -> SearchAdapter.EmptyViewHolder(NoElementsView(parent.context))
            1 -> SearchAdapter.EmployeeViewHolder(EmployeeCardView(parent.context))
            2 -> SearchAdapter.StudentViewHolder(LecturerCardView(parent.context))
            else -> throw Exception("Invalid create item type")
        }

        // Sets full width and content height, because views created here in code come with no
        // layout params.
        viewHolder.itemView.layoutParams =
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return viewHolder
    }
}
