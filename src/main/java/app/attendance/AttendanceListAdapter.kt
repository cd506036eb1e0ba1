/*
 * Adapts a mixed list of attendance items to a RecyclerView. It maps each item class to a
 * view-type code, creates a custom view for each code and binds data and click handlers into it.
 * List rows call onListClick, onLongClick and onRemoveClick with their AttendanceList, and the
 * summary button reaches onGotoSummaryClick through ClickHandler. Item types not handled here fall
 * through to GenericListAdapter for view-type lookup, creation and binding.
 */
package app.attendance

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.brimelio.view.NavigationClickListener
import app.brimelio.view.ToggleClickListener
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.ui2.DispatchClickListener
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class AttendanceListAdapter(
  values: List<GenericListItem>,
  val onAddClick: () -> Unit,
  val onAddFromTimetableClick: () -> Unit,
  val onGotoSummaryClick: () -> Unit,
  val onListClick: (AttendanceList) -> Unit,
  val onLongClick: (AttendanceList) -> Unit,
  val onRemoveClick: (AttendanceList) -> Unit
) : GenericListAdapter(values, AttendanceListIgnoringLambda) {

  /**
   * These codes must match the cases in onCreateViewHolder. For example, a ListsHeaderItem yields
   * 5, which creates a ListHeaderViewHolder around an AttendanceListHeaderView.
   */
  override fun getItemViewType(position: Int) = when (items[position]) {
    is ListsItem -> 2
    is ListsHeaderItem -> 5
    is ListsAddFromTimetableItem -> 6
    is ListSummaryItem -> 7
    else -> super.getItemViewType(position)
  }

  /**
   * Listeners are set again on every bind because holders are recycled, and a reused view would
   * otherwise keep acting on the list it showed before.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is AttendanceItemViewHolder) {
      holder.attendanceItemView.apply {
        // The cast holds because getItemViewType returns type 2 only for a ListsItem.
        val item = items[position] as ListsItem
        val list = item.list
        setData(list)
        binding.imageViewRemove.visibility = View.VISIBLE
        binding.imageViewRemove.setOnClickListener(
          DispatchClickListener({
            onRemoveClick(list)
          }, 1)
        )
        // MultiClickHandler with kind 0 calls onListClick with this row's list.
        setOnClickListener(MultiClickHandler(this@AttendanceListAdapter, list, 0))
        setOnLongClickListener {
          onLongClick(list)
          // Returning true marks the long click as consumed, so no ordinary click follows it.
          true
        }
      }
    } else if (holder is ListHeaderViewHolder) {
      holder.headerView.apply {
        val item = items[position] as ListsHeaderItem
        // Throws if the header item has no course unit.
        val courseUnit = item.courseUnit!!
        bindCourse(courseUnit, item.groupId.groupNumber, item.classType)
        setOnClickListener(ToggleClickListener(this@AttendanceListAdapter, 1))
      }
    } else if (holder is AddTimetableViewHolder) {
      holder.addTimetableView.apply {
        setOnClickListener(NavigationClickListener(this@AttendanceListAdapter, 1))
      }
    } else if (holder is ActionsViewHolder) {
      holder.actionsView.apply {
        // ClickHandler with kind 0 calls onGotoSummaryClick.
        setOnClickListener(ClickHandler(this@AttendanceListAdapter, 0))
      }
    } else super.onBindViewHolder(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, type: Int) = when (type) {
    2 -> AttendanceItemViewHolder(AttendanceListAttendanceItemView(parent.context).apply { applyLayoutParams() })
    5 -> ListHeaderViewHolder(AttendanceListHeaderView(parent.context).apply { applyLayoutParams() })
    6 -> AddTimetableViewHolder(AddTimetableMeetingsView(parent.context).apply { applyLayoutParams() })
    7 -> ActionsViewHolder(AttendanceSummaryButton(parent.context).apply { applyLayoutParams() })
    else -> super.onCreateViewHolder(parent, type)
  }

  class AttendanceItemViewHolder(
    val attendanceItemView: AttendanceListAttendanceItemView
  ) : RecyclerView.ViewHolder(attendanceItemView)

  class ListHeaderViewHolder(
    val headerView: AttendanceListHeaderView
  ) : RecyclerView.ViewHolder(headerView)

  class AddTimetableViewHolder(
    val addTimetableView: AddTimetableMeetingsView
  ) : RecyclerView.ViewHolder(addTimetableView)

  class ActionsViewHolder(
    val actionsView: AttendanceSummaryButton
  ) : RecyclerView.ViewHolder(actionsView)
}
