/*
 * Adapts a mixed list of separator and meeting items for a RecyclerView by adding two view types
 * to GenericListAdapter. getItemViewType maps TimetableListItem rows to those types,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item at the
 * position to the matching item class. Any other item or view type falls through to the base
 * adapter. The bundle callback given to the base does nothing with any bundle.
 */
package app.meetings.timetable

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import pl.edu.aps.mobilny.R

class MeetingsTimetableAdapter(itemList: List<GenericListItem>) :
    GenericListAdapter(itemList, NoOpBundleCallback) {

    class SeparatorViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    class MeetingViewHolder(val meeting_item: MeetingTimetableItemView) :
        RecyclerView.ViewHolder(meeting_item)

    // View types: 5 for separators, 2 for meetings
    override fun getItemViewType(position: Int): Int {
        val item =items[position]
        return if (item is TimetableListItem)
            /**
             * Any TimetableListItem not marked SEPARATOR is treated as a meeting, so binding later
             * casts it to TimetableListItemMeeting.
             */
            if (item.itemType == ItemType.SEPARATOR) 5
            else 2
        else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SeparatorViewHolder -> {
                // This cast relies on every SEPARATOR item being a
                // MeetingsTimetableListItemSeparator.
                holder.view.findViewById<TextView>(
                    R.id.textViewSeparator
                ).text =
                    (items[position] as MeetingsTimetableListItemSeparator).title
            }
            is MeetingViewHolder -> {
                    holder.meeting_item.setItem((items[position] as TimetableListItemMeeting).meetingDate)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            5 -> {
                val context = parent.context
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view =
                    inflater.inflate(R.layout.fragment_timetable_separator, null, false).apply {
                        layoutParams = createLayoutParams()
                    }
                SeparatorViewHolder(view)
            }
            2 -> {
                val context = parent.context
                val meeting_item = MeetingTimetableItemView(context).apply {
                    layoutParams = createLayoutParams()
                }
                MeetingViewHolder(meeting_item)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    object NoOpBundleCallback : (Bundle) -> Unit {
        override fun invoke(bundle: Bundle) = Unit
    }
}
