/*
 * Shows one course's meetings as a list, with a header for the course, faculty and first
 * coordinator. createMainView inflates the binding and sets the layout manager, and onModelReady
 * then copies the model's onlyUpcoming and onlyActive flags into the filter buttons and switch. It
 * also wires those controls to write the flags back into the model. buildElements turns those
 * flags into the filtered, ordered list that the adapter renders.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.meetings.ActiveAttendableMeetingFilter
import app.meetings.ActiveEndedMeetingFilter
import app.meetings.ActiveUpcomingMeetingFilter
import app.meetings.CourseMeetingsModel
import app.meetings.MeetingDatetimeComparator
import app.meetings.MeetingItemClickReference
import app.meetings.MeetingSoonestDatetimeComparator
import app.meetings.MeetingToItemMapper
import app.meetings.MeetingsAdapter
import app.meetings.PersonClickHandler
import app.meetings.ScheduledMeetingFilter
import app.meetings.UnscheduledMeetingFilter
import app.meetings.UpcomingMeetingFilter
import app.meetings.UserClickHandler
import app.list.items.GenericListItem

import databinding.MeetingsFragmentBinding

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

import strings.toDisplayText

class MeetingsFragment : UsosListFragment<MeetingsViewModel, CourseMeetingsModel>(MeetingsViewModel::class) {

    /**
     * Assigned only in createMainView, so recyclerView and onModelReady must not run before the
     * view is inflated.
     */
    private lateinit var binding: MeetingsFragmentBinding

    override val titleResId = R.string.fragment_meeting_registrations_title
    override val navigationItemId = R.id.nav_registrations
    override val noItemsStringId = R.string.message_no_meetings
    override val searchHintStringId = R.string.fragment_meetings_search_hint
    override val searchEnabled = true
    override val recyclerView: RecyclerView; get() = binding.recyclerView

    override fun onModelReady(model: CourseMeetingsModel) {
        // The two filter buttons act as a pair: exactly one is selected, chosen by onlyUpcoming.
        binding.upcomingMeetingsFilter.isSelected = model.onlyUpcoming
        binding.allMeetingsFilter.isSelected = !model.onlyUpcoming

        binding.onlyActiveMeetingsFilterSwitch.isChecked = model.onlyActive

        binding.upcomingMeetingsFilter.setOnClickListener { setUpcoming() }
        binding.allMeetingsFilter.setOnClickListener { setAll() }

        // The listener is attached after isChecked is set above, so that initial value does not
        // trigger it, and the comparison skips writing a value the model already holds.
        binding.onlyActiveMeetingsFilterSwitch.setOnCheckedChangeListener { _, active ->
            if (active != this@MeetingsFragment.model.onlyActive)
                this@MeetingsFragment.model.onlyActive = active
        }


        binding.textViewCourseName.text = model.course.name.toDisplayText()
        binding.textViewCourseCode.text = model.course.id
        val term = model.term
        val faculty = model.faculty
        binding.textViewFacultyName.text = faculty?.name.toDisplayText()
        // The label text is formatted from the term name, with toDisplayText also covering a null
        // term.
        binding.textViewHostLabel.text = getString(R.string.fragment_course_coordinator, term?.name.toDisplayText())
        // Only the first coordinator is shown; with an empty list the label, host view and divider
        // are all hidden.
        val coordinator = model.coordinators.firstOrNull()
        listOf(binding.textViewHostLabel, binding.hostView, binding.divider2).forEach {
            it.visibility = if (coordinator != null) View.VISIBLE else View.GONE
        }

        if (coordinator != null) {
            binding.hostView.run {
                bind(coordinator)
                setOnPersonClickListener(UserClickHandler(this@MeetingsFragment))
                setOnMailClickListener(PersonClickHandler(this, this@MeetingsFragment))
            }
        }
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> =
            MeetingsAdapter(elements, MeetingItemClickReference(this))

    override fun buildElements(model: CourseMeetingsModel): List<GenericListItem> {
        // The onlyActive filter is applied once here and so narrows both branches below.
        var meetings = model.meetings.asSequence()
        if (model.onlyActive) {
            meetings = meetings.filter(ActiveAttendableMeetingFilter)
        }
        // Upcoming mode: matching meetings sorted soonest first; constrainOnce is harmless because
        // the result is iterated only once, by toList.
        return if (model.onlyUpcoming) {
            meetings
                    .filter(UpcomingMeetingFilter)
                    .sortedWith(MeetingSoonestDatetimeComparator())
                    .constrainOnce()
        } else {
            // All mode concatenates groups in a fixed order: active upcoming meetings sorted by
            // datetime, then active ended, scheduled and unscheduled ones in model order. The
            // source sequence is filtered four times, so it must stay re-iterable.
            meetings.filter(ActiveUpcomingMeetingFilter)
                    .sortedWith(MeetingDatetimeComparator())
                    .plus(meetings.filter(ActiveEndedMeetingFilter))
                    .plus(meetings.filter(ScheduledMeetingFilter))
                    .plus(meetings.filter(UnscheduledMeetingFilter))
        }.map(MeetingToItemMapper(model)).toList()
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        binding = MeetingsFragmentBinding.inflate(inflater, container, true)

        // Set here because the RecyclerView exists only once the binding is inflated.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        return binding.root
    }

    /**
     * The buttons change only the model flag; their selected state is set from the model in
     * onModelReady.
     */
    private fun setUpcoming() {
        model.onlyUpcoming = true
    }

    private fun setAll() {
        model.onlyUpcoming = false
    }

}
