/*
 * Feeds a RecyclerView from a fixed array of list items, showing TestNodeItem entries as
 * FolderNodeView rows and TestNodeInfo entries as ChartNodeView panels. getItemViewType maps each
 * item to type 0 or 1, onCreateViewHolder builds the view and holder for that number, and
 * onBindViewHolder casts the item back to the type its holder implies. Visibility toggles and
 * statistics loading are not handled here; they go to the two function parameters the caller
 * supplies.
 */
package welranor.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.grades5.ChartNodeView
import app.grades5.FolderNodeView
import app.grades5.TestNodeClickListener
import events.ui.ClickHandler
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType

/**
 * The values array is only read by position here, while nodeType and courseId are passed on
 * unchanged to bound views and click listeners.
 */
class TestNodeAdapter2(
        val values: Array<TestNodeListItem>,
        val nodeType: TestNodeType?,
        val courseId: String?,

        val onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit,
        val onVisibilityChangedListener: (String, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 0: node row (folder or test), 1: node details with statistics
    override fun getItemViewType(position: Int): Int {
        // Any other item type throws here, so the array must hold only these two kinds.
        return when (values[position]) {
            is TestNodeItem  -> 0
            is TestNodeInfo  -> 1
            else             -> throw Exception("Invalid item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // This cast is valid only because getItemViewType gave this position the type that
                // created an ItemViewHolder.
                val item = values[position] as TestNodeItem
                val view = holder.item

                with(view) {
                    folderName.text = item.title

                    // The icon and its content description change together, so screen readers
                    // match what is shown.
                    if (item.isVisible) {
                        resultsVisibility.setImageResource(R.drawable.ic_visibility_grey600_24dp)
                        resultsVisibility.contentDescription = context.getString(R.string.fragment_tests_item_visible_access)
                    } else {
                        resultsVisibility.setImageResource(R.drawable.ic_visibility_off_grey600_24dp)
                        resultsVisibility.contentDescription = context.getString(R.string.fragment_tests_item_invisible_access)
                    }

                    // ROOT and FOLDER rows get an arrow and a ClickHandler, and every other type
                    // gets an edit icon and a TestNodeClickListener.
                    if (item.type == TestNodeType.ROOT || item.type == TestNodeType.FOLDER) {
                        openDetails.setImageResource(R.drawable.ic_arrow_right_black_24dp)
                        openDetails.contentDescription = context.getString(R.string.fragment_tests_open_folder_access)

                        // The listener is set again on every bind because recycled holders would
                        // otherwise keep the previous item's listener.
                        folderContainer.setOnClickListener(ClickHandler(item, this, courseId))
                    } else {
                        openDetails.setImageResource(R.drawable.ic_edit_24dp)
                        openDetails.contentDescription = context.getString(R.string.fragment_employee_tests_edit_results_access)

                        folderContainer.setOnClickListener(TestNodeClickListener(item, this, courseId.orEmpty()))
                    }
                }
            }

            is InfoViewHolder -> {
                val item = values[position] as TestNodeInfo
                val view = holder.item

                // bindNode runs before the listeners are attached, so the view already shows this
                // item when they are set.
                view.bindNode(item, nodeType)

                with(view) {
                    // The lambda captures this item and asks for the opposite of its current
                    // isVisible; a null nodeId makes the !! throw at tap time.
                    setVisibilityListener { onVisibilityChangedListener(item.nodeId!!, !item.isVisible) }

                    // The view receives the adapter's callback and can call it with a node id and
                    // a handler for the loaded statistics.
                    onStatisticsLoadRequested = this@TestNodeAdapter2.onStatisticsLoadRequested
                }
            }

            else -> throw Exception("Invalid bind item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows span the full width and take the height of their content.
        val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

        // These numbers must match the ones returned by getItemViewType.
        return when (viewType) {
            0    -> {
                val view = FolderNodeView(parent.context)
                view.layoutParams = layoutParams
                ItemViewHolder(view)
            }

            1    -> {
                val view = ChartNodeView(parent.context)
                view.layoutParams = layoutParams
                InfoViewHolder(view)
            }

            else -> throw Exception("Invalid create item type")
        }
    }

    override fun getItemCount() = values.size

    /**
     * The holder keeps the typed view, so binding needs no cast of itemView.
     */
    class ItemViewHolder(val item: FolderNodeView) : RecyclerView.ViewHolder(item)

    class InfoViewHolder(val item: ChartNodeView) : RecyclerView.ViewHolder(item)
}
