/*
 * Adds a meeting row type to the generic list adapter. View type 2 gets a MeetingItemView holder.
 * Binding that holder reads the Meeting serialized into the row's ContentItem arguments. Every
 * other view type and holder falls back to GenericListAdapter.
 */
package app.meetings

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar4.AppUiUtils
import app.list.items.ContentItem
import app.list.items.DefaultClickAction
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.ui.common.MultiActionClickListener
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingsAdapter(
    values: List<GenericListItem>,
    val onClick: (Bundle) -> Unit
) : GenericListAdapter(values, DefaultClickAction) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 marks meeting rows
        if (viewType == 2) {
            val itemView = MeetingItemView(parent.context)
            AppUiUtils.beginFadeTransition(itemView)
            itemView.layoutParams = createLayoutParams()
            return MeetingViewHolder(itemView)
        }

        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeetingViewHolder) {
            // A meeting row must be a ContentItem whose arguments hold a Meeting under this key;
            // otherwise one of the casts throws.
            val item = items[position]
            item as ContentItem
            val meeting = item.arguments.getSerializable("MEETING_FRAGMENT_MEETING_ITEM") as Meeting
            holder.item.setItemViewData(meeting)
            // action 5 opens the clicked meeting
            holder.item.setOnClickListener(MultiActionClickListener(this, meeting, 5))
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Keeps the typed MeetingItemView, so binding can call setItemViewData without a cast.
     */
    class MeetingViewHolder(val item: MeetingItemView) : RecyclerView.ViewHolder(item)
}
