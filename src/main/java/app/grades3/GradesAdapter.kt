/*
 * Feeds a RecyclerView of grade-editing rows from a fixed array of list items, turning each item's
 * class into a numeric view type and then into a matching holder and view. Content items carry a
 * StudentGrade in their arguments under "GRADE". Each bind gives the content views the save and
 * acquisition-date callbacks. The info row builds a per-symbol grade count from every content item
 * in the array. When holders are recycled, edit views are asked to save their state and the info
 * row's expanded flag is written back to the item.
 */
package app.grades3

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.grades.view.GradeEditSessionView
import app.grades.view.GradesInfoView
import app.grades4.GradeSessionEditModel
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import app.list.items.GenericListItemSection
import app.list.items.GenericListItemSpace
import app.list.items.GenericListNoItems
import app.views.NoElementsView
import app.views.SpaceView
import app.views.TermItemView
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade

/**
 * Items are indexed directly by adapter position, and gradeValues sets the order of the info
 * chart.
 */
class GradesAdapter(
    val items: Array<GenericListItem>,
    val gradeValues: List<GradeValue>,
    val onGradeSaveRequested: (GradeSessionEditModel) -> Unit,
    val acquisitionDateChangeHandler: (String?, (String?) -> Unit) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SectionHolder(val view: TermItemView) : RecyclerView.ViewHolder(view)

    class ContentHolder(val view: GradeEditSessionView) : RecyclerView.ViewHolder(view)

    class InfoHolder(val view: GradesInfoView) : RecyclerView.ViewHolder(view)

    class EmptyHolder(val view: NoElementsView) : RecyclerView.ViewHolder(view)

    /**
     * Codes 1 to 5 must match the branches in onCreateViewHolder, and any other item class throws
     * here, so a new item kind needs entries in both places.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is GenericListItemSection -> 1
            is GenericListItemContent -> 2
            is ListItemInfo -> 3
            is GenericListNoItems -> 4
            is GenericListItemSpace -> 5
            else -> throw Exception("Invalid item type")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every view gets full width and its content height. Code 5 reuses GenericListAdapter's
     * PlainHolder for spacer rows, which onBindViewHolder then skips.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val params = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return when (viewType) {
            1 -> {
                val view = TermItemView(parent.context)
                view.layoutParams = params
                SectionHolder(view)
            }

            2 -> {
                val view = GradeEditSessionView(parent.context)
                view.layoutParams = params
                ContentHolder(view)
            }

            3 -> {
                val view = GradesInfoView(parent.context)
                view.layoutParams = params
                InfoHolder(view)
            }

            4 -> {
                val view = NoElementsView(parent.context)
                view.layoutParams = params
                EmptyHolder(view)
            }

            5 -> {
                val view = SpaceView(parent.context)
                view.layoutParams = params
                GenericListAdapter.PlainHolder(view)
            }

            else -> throw Exception("Invalid create item type")
        }
    }

    /**
     * Dispatch is by holder class, so each cast of items[position] depends on getItemViewType
     * having chosen that holder for the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionHolder -> {
                val sectionItem = items[position] as GenericListItemSection
                with(holder.view) {
                    setTerm(sectionItem.sectionTitle)
                }
            }

            is ContentHolder -> {
                val sessionItem = items[position] as GenericListItemContent
                // A content item without a StudentGrade under "GRADE" fails this cast.
                val grade = sessionItem.arguments.getSerializable("GRADE") as StudentGrade
                with(holder.view) {
                    setGrade(grade, gradeValues)
                    sessionTitle.text = sessionItem.title
                    // Holders are reused across items, so state is restored from this item's own
                    // arguments and both callbacks are reattached on every bind.
                    restoreState(sessionItem.arguments)
                    this.onGradeSaveRequested = this@GradesAdapter.onGradeSaveRequested
                    setAcquisitionDateChangeHandler(acquisitionDateChangeHandler)
                }
            }

            is InfoHolder -> {
                val infoItem = items[position] as ListItemInfo

                // Every content row in the array is scanned, not just those on screen, and a row
                // with no "GRADE" value is dropped.
                val grades =
                    items.mapNotNull { (it as? GenericListItemContent)?.arguments?.getSerializable("GRADE") as StudentGrade? }

                // Grades with no symbol fall under a null key that no scale symbol matches, so
                // they are left out. For example, scale 5, 4, 3 with grades 5, 5, 3 gives (5,2),
                // (4,0), (3,1).
                val gradesBySymbol = grades.groupBy { it.gradeValue?.symbol }

                // Number of grades per symbol, in the order of the grade scale
                val chartData = gradeValues.mapNotNull { it.symbol }.map { symbol ->
                    symbol to (gradesBySymbol[symbol]?.size ?: 0)
                }

                with(holder.view) {
                    // The stored opened flag restores the expanded state saved when an earlier
                    // holder was recycled.
                    populate(infoItem, chartData, infoItem.opened)
                }
            }

            is EmptyHolder -> {
                val emptyItem = items[position] as GenericListNoItems
                holder.view.setTerm(emptyItem.text)
            }

            else -> {
                // Spacer rows need no data, and any other holder type throws.
                if (holder is GenericListAdapter.PlainHolder) return else throw Exception("Invalid bind item type")
            }
        }
    }

    /**
     * Runs before a holder is reused for another position, so changes made in the view are saved
     * first.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ContentHolder) {
            holder.view.saveState()
        }

        if (holder is InfoHolder) {
            // The flag is stored only when the first item is a ListItemInfo. Otherwise the
            // expanded state is lost.
            val isOpen = holder.view.extendedContainer.visibility == View.VISIBLE
            val infoItem = items.firstOrNull() as? ListItemInfo
            infoItem?.opened = isOpen
        }
    }
}
