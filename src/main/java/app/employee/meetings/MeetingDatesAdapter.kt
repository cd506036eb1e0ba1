/*
 * RecyclerView adapter that adds a meeting-date row type to GenericListAdapter. Type
 * ITEM_MEETING_DATE gets a MeetingDateItemView holder, and every other type or holder goes to the
 * base class. On bind, the MeetingDate is read from the row's argument bundle and pushed into the
 * view. It is paired with a new MeetingDateClickListener, which reports back through the adapter's
 * onClick callback.
 */
package app.employee.meetings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import app.calendar4.AppUiUtils.beginFadeTransition

class MeetingDatesAdapter : GenericListAdapter {

    class ItemViewHolder (val view: MeetingDateItemView) : RecyclerView.ViewHolder(view)

    companion object {
        const val ITEM_MEETING_DATE = 2
    }

    constructor(values: List<GenericListItem>, onClick: (Bundle) -> Unit) : super(
        values,
        onClick
    )

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                with(items[position] as GenericListItemContent) {
                    // The cast has no fallback, so a row without a MeetingDate under this key
                    // throws during binding.
                    val meetingDate =
                    arguments.getSerializable("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE") as MeetingDate
                    (holder).view.setItemViewData(meetingDate)
                    // A new listener is set on each bind, so a recycled view always points at its
                    // current row's date.
                    holder.view.setOnClickListener(
                        MeetingDateClickListener(
                            this@MeetingDatesAdapter,
                            meetingDate,
                            this@with
                        )
                    )
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_MEETING_DATE) {
            val itemView = MeetingDateItemView(parent.context).apply {
                beginFadeTransition(this)
                // Built without its parent: without these the row wraps its texts and is 48 px wide.
                layoutParams = createLayoutParams()
            }
            ItemViewHolder(itemView)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }
}
