/*
 * List adapter that renders meeting rows for view type 2 and leaves every other view type to
 * GenericListAdapter. Each meeting travels in the item's Bundle under one key. It is passed back
 * to the click callback in a new Bundle under the same key.
 */
package app.employee.meetings

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.calendar4.AppUiUtils
import app.list.items.ContentItem
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingsAdapter(
    values: List<GenericListItem>,
    onClick: (Bundle) -> Unit
) : GenericListAdapter(values, onClick) {

    class MeetingViewHolder(val item: MeetingItemView) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeetingViewHolder) {
            // Assumes that any row given a MeetingViewHolder is a ContentItem carrying a Meeting;
            // another item type here throws ClassCastException.
            val item = items[position] as ContentItem
            val meeting =
                item.arguments.getSerializable("EMPLOYEE_MEETINGS_FRAGMENT_MEETING") as Meeting
            val meetingItemView = holder.item
            meetingItemView.setItemViewData(meeting)
            meetingItemView.setOnClickListener {
                // A fresh Bundle is built for each click, so the callback never receives the
                // adapter's own item arguments.
                onItemClick(Bundle().apply { putSerializable("EMPLOYEE_MEETINGS_FRAGMENT_MEETING", meeting) })
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val view = MeetingItemView(parent.context)
            AppUiUtils.beginFadeTransition(view)
            // Built without its parent: without these the row wraps its 0dp texts and is 0 px wide.
            view.layoutParams = createLayoutParams()
            return MeetingViewHolder(view)
        }

        return super.onCreateViewHolder(parent, viewType)
    }
}
