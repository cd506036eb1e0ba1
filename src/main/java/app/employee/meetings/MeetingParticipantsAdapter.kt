/*
 * Extends GenericListAdapter so that rows of view type 2 show meeting participants in a
 * MeetingParticipantView, while the base class creates and binds every other view type. The four
 * callbacks given to the constructor are handed to each participant view when it is created, and
 * binding reads the participant from the list item's arguments.
 */
package app.employee.meetings

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar4.AppUiUtils
import app.groups.ui.ActionClickListener2
import app.list.items.ContentItem
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class MeetingParticipantsAdapter(
        context: Context,
        values: List<GenericListItem>,
        onClick: (Bundle) -> Unit,
        private val onRejectionReasonClick: (String, String?) -> Unit,
        private val onAcceptParticipantClick: (Bundle) -> Unit,
        private val onRejectParticipantClick: (Bundle) -> Unit,
        private val onSendEmailClick: (Bundle) -> Unit
) : GenericListAdapter(values, onClick) {

    /**
     * Callbacks are set once per created view, not on every bind, since they are the same for all
     * rows.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, it: Int): RecyclerView.ViewHolder {
        return when (it) {
            2 -> ParticipantViewHolder(MeetingParticipantView(viewGroup.context).apply {
                AppUiUtils.beginFadeTransition(this)
                onRejectionReasonClickHandler = onRejectionReasonClick
                onAcceptParticipantClickHandler = onAcceptParticipantClick
                onRejectParticipantClickHandler = onRejectParticipantClick
                onSendEmailClickHandler = onSendEmailClick
            })
            else -> super.onCreateViewHolder(viewGroup, it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParticipantViewHolder -> {
                // A position bound to a ParticipantViewHolder must hold a ContentItem whose
                // arguments contain a MeetingParticipant under this key; otherwise a cast fails at
                // runtime.
                val genericItem = items[position]
                val listItem = genericItem as ContentItem
                val participant =
                        listItem.arguments.getSerializable("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT") as MeetingParticipant
                holder.participantView.setItemViewData(participant)
                // This click listener is built from the item's arguments and reaches the inner
                // container through the view's setOnClickListener override.
                holder.participantView.setOnClickListener(
                        ActionClickListener2(this, listItem.arguments, 2)
                )
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }


    class ParticipantViewHolder(item: MeetingParticipantView) :
            RecyclerView.ViewHolder(item) {
        val participantView: MeetingParticipantView = item
    }
}
