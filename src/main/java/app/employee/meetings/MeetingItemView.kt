/*
 * Custom list row for one meeting. At construction it inflates the item layout, checks that every
 * expected child exists and keeps the needed ones in a binding. setItemViewData then fills the row
 * from a Meeting each time it is bound. Click listeners set on the row are attached to the inner
 * main container rather than to the outer frame.
 */
package app.employee.meetings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import app.calendar4.AppUiUtils
import app.meetings.GroupEntryView

import bindings.MeetingItemBinding

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

import logging.StringUtils
import app.view.ViewHelper

class MeetingItemView(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * Holds only the children that setItemViewData or setOnClickListener touch; the other views
     * are checked but not kept.
     */
    val binding: MeetingItemBinding

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.registrations_employee_meetings_item, this, false
        )
        addView(view)

        // Every view of the layout is required; the first missing one is reported
        fun requireChild(id: Int): View =
            ViewHelper.findChildView(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        requireChild(R.id.divider1)
        requireChild(R.id.divider3)
        val divider4 = requireChild(R.id.divider4)
        requireChild(R.id.dividerGuide) as Guideline
        requireChild(R.id.groupContainer) as ConstraintLayout
        val groupList = requireChild(R.id.groupList) as LinearLayout
        requireChild(R.id.leftGuide) as Guideline
        val mainContainer = requireChild(R.id.mainContainer) as ConstraintLayout
        val openMeeting = requireChild(R.id.openMeeting) as TextView
        requireChild(R.id.rightGuide) as Guideline
        val textViewMeetingName = requireChild(R.id.textViewMeetingName) as TextView
        val textViewSoonestTerm = requireChild(R.id.textViewSoonestTerm) as TextView
        requireChild(R.id.textViewSoonestTermLabel) as TextView
        val textViewState = requireChild(R.id.textViewState) as TextView
        requireChild(R.id.textViewStateLabel) as TextView
        view as FrameLayout

        binding = MeetingItemBinding(
            divider4,
            groupList,
            mainContainer,
            openMeeting,
            textViewMeetingName,
            textViewSoonestTerm,
            textViewState
        )

        // Gives the main container the touch-feedback background, since it is the view that
        // receives clicks.
        AppUiUtils.setSelectableBackground(binding.mainContainer, context, true)
    }

    fun setItemViewData(meeting: Meeting) {
        binding.textViewMeetingName.text = StringUtils.toDisplayText(meeting.name)
        // Open meetings show the open label and hide the group list, and closed meetings do the
        // reverse, so exactly one of the two is visible.
        binding.openMeeting.visibility = if (meeting.open) VISIBLE else GONE
        binding.groupList.visibility = if (!meeting.open) VISIBLE else GONE
        // Rows are recycled, so earlier group entries must be cleared before this meeting's groups
        // are added, or they would pile up.
        binding.groupList.removeAllViews()
        meeting.groups.forEach {
            val groupEntryView = GroupEntryView(context)
            groupEntryView.setItem(it)
            binding.groupList.addView(groupEntryView)
        }
        // The divider shows when something sits above it: the open label or at least one group
        // entry. A closed meeting with no groups hides it.
        if (meeting.open || meeting.groups.isNotEmpty()) {
            binding.divider4.visibility = VISIBLE
        } else {
            binding.divider4.visibility = GONE
        }

        // A null soonestDatetime shows the not-found string.
        binding.textViewSoonestTerm.text =
            meeting.soonestDatetime
                ?: context.getString(R.string.fragment_employee_meetings_soonest_term_not_found)
        binding.textViewState.text =
            StringUtils.toDisplayText(MeetingState.getDescription(meeting.state))
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.mainContainer.setOnClickListener(listener)
    }
}
