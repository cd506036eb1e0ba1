/*
 * Shows one meeting as a list row. The layout is inflated into this FrameLayout and its required
 * child views are bound once, at construction. setItemViewData then fills those views from a
 * Meeting each time the row is bound. Click listeners go to the inner container, which also gets
 * the selectable background.
 */
package app.meetings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.calendar4.AppUiUtils
import app.databinding.MeetingItemBinding2
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

class MeetingItemView(context: Context) : FrameLayout(context, null, 0) {
    private val binding: MeetingItemBinding2

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // With attachToRoot set to false, the layout's own root is returned, and it is then added
        // by hand as the only child.
        val view = inflater.inflate(
            R.layout.registrations_meetings_item,
            this,
            false
        )
        addView(view)

        // Every child of the layout is required; the first missing one aborts the binding
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // This cast throws a ClassCastException unless the inflated layout's root is a
        // FrameLayout.
        binding = MeetingItemBinding2(
            view as FrameLayout,
            findRequired(R.id.container),
            findRequired(R.id.meetingStatus),
            findRequired(R.id.textViewClosestMeetingDate),
            findRequired(R.id.text_view_meeting_lecturer),
            findRequired(R.id.textViewMeetingName),
            findRequired(R.id.viewSeparator1),
            findRequired(R.id.viewSeparator2),
            findRequired(R.id.viewSeparator3)
        )
        AppUiUtils.setSelectableBackground(binding.container, context, true)
    }

    fun setItemViewData(meeting: Meeting) {
        binding.textViewMeetingName.text = meeting.name.localized()

        // The lecturer's first and last names are joined by one space, so "A" and "B" give "A B".
        meeting.lecturer.let {
            binding.textViewMeetingLecturer.text = it.firstName + " " + it.lastName
        }

        // A null or blank date hides both the date and the second separator. The else branch makes
        // them visible again, because a reused row may have hidden them earlier.
        if (meeting.soonestDatetime.isNullOrBlank()) {
            binding.textViewClosestMeetingDate.visibility = View.GONE
            binding.viewSeparator2.visibility = View.GONE
        } else {
            binding.textViewClosestMeetingDate.visibility = View.VISIBLE
            binding.viewSeparator2.visibility = View.VISIBLE
            binding.textViewClosestMeetingDate.text = meeting.soonestDatetime
        }

        binding.meetingStatus.text = MeetingState.getDescription(meeting.state).localized()
    }

    /**
     * Listeners are attached to the container, the view with the selectable background, not to
     * this outer frame.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.container.setOnClickListener(listener)
    }
}
