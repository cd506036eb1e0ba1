/*
 * Shows the dates of one meeting as a list, with a toggle between upcoming and all dates and a
 * button that adds every date to the device calendar. onModelReady fills the header from the
 * model's meeting and term, and wires the two filter views to setUpcomingFilter on the view model.
 * buildElements chooses and sorts dates by model.upcomingOnly and turns each into a ContentItem
 * carrying the date and the meeting in its arguments. MeetingDatesAdapter displays these items
 * with a MeetingDateClickHandler bound to this fragment. binding is created in createMainView and
 * must exist before recyclerView or onModelReady is used.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import app.calendar2.BundleBuilder
import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.MeetingDatesBinding
import app.calendar4.isBeforeNow
import helpers.addCalendarEntryForMeeting
import kotlinx.coroutines.launch
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.employee.meetings.MeetingDateClickHandler as MeetingDateItemClickListener
import app.employee.meetings.MeetingDateStartComparator
import app.employee.meetings.MeetingDateStartOrderComparator
import app.employee.meetings.MeetingDatesAdapter
import app.employee.meetings.MeetingDatesModel
import app.employee.meetings.MeetingListAdapter
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.employee.meetings.requestCalendarPermissionLambda
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import logging.StringUtils

class MeetingDatesFragment : UsosListFragment<MeetingDatesViewModel, MeetingDatesModel>(MeetingDatesViewModel::class) {

    override val titleResId = R.string.fragment_meeting_registrations_title
    override val navigationItemId = R.id.nav_employee_registrations
    override val noItemsStringId = R.string.fragment_employee_meetings_filter_no_items
    /**
     * There is no hint resource, because search is turned off just below.
     */
    override val searchHintStringId = 0

    override val searchEnabled = false

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Set in createMainView. Reading recyclerView or running onModelReady before that throws,
     * since the lateinit property is still uninitialized.
     */
    lateinit var binding: MeetingDatesBinding

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * Asks for read access, then write access, one after the other. A refused read stops before
     * write is requested, and the result is true only when both are granted.
     */
    suspend fun requestCalendarPermissions(): Boolean {
        val requestPermission: suspend (String) -> Boolean = { permission -> requestCalendarPermissionLambda(this, permission) }
        if (!requestPermission(Manifest.permission.READ_CALENDAR)) {
            return false
        }

        if (!requestPermission(Manifest.permission.WRITE_CALENDAR)) {
            return false
        }
        return true
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return MeetingDatesAdapter(elements, MeetingDateItemClickListener(this))
    }

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MeetingDatesBinding.inflate(inflater, parent, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        return binding.root
    }

    /**
     * The selection of the two filter views mirrors model.upcomingOnly, so exactly one of them is
     * selected at a time.
     */
    override fun onModelReady(model: MeetingDatesModel) {
        binding.upcomingMeetingsFilter.isSelected = model.upcomingOnly
        binding.allMeetingsFilter.isSelected = !model.upcomingOnly

        binding.upcomingMeetingsFilter.setOnClickListener {
            viewModel.setUpcomingFilter(true)
        }
        binding.allMeetingsFilter.setOnClickListener {
            viewModel.setUpcomingFilter(false)
        }

        binding.textViewMeetingName.text = StringUtils.localized(model.meeting.name)

        binding.textViewTermName.text = StringUtils.localized(model.meeting.term?.name)

        binding.imgAddToCalendar.setOnClickListener {
            addAllToCalendar(model)
        }

        // The button depends on all of the meeting's dates, not the filtered list. It is hidden
        // only when the meeting has no dates at all.
        binding.imgAddToCalendar.visibility = if (model.dates.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun addAllToCalendar(model: MeetingDatesModel) {
        // Runs in the view's lifecycle scope, so the suspended permission requests end with the
        // view. Every date in the model is added, not only those currently listed.
        viewLifecycleOwner.lifecycleScope.launch {
            if (!requestCalendarPermissions()) {
                return@launch
            }
            model.dates.forEach { date ->
                addCalendarEntryForMeeting(requireContext(), model.meeting, date)
            }
        }
    }

    override fun buildElements(model: MeetingDatesModel): List<GenericListItem> {
        // In upcoming mode, dates with a null or blank start and dates starting before now are
        // dropped. From, for example, five future dates, only the first two in
        // MeetingDateStartComparator order remain.
        val dates = if (model.upcomingOnly) {
            // The upcoming view lists at most two dates
            model.dates.filter { it.startTime != null && it.startTime!!.isNotBlank() }
                    .filter { !isBeforeNow(it.startTime!!) }
                    .sortedWith(MeetingDateStartComparator<MeetingDate>())
                    .take(2)
        } else {
            // The all-dates view keeps every date, including ones without a start time.
            model.dates.sortedWith(MeetingDateStartOrderComparator<MeetingDate>())
        }.toElements(model.meeting)


        return dates
    }

    /**
     * Each item's text joins the start and end time with a space and leaves out nulls; a start of
     * "10:00" with a null end gives "10:00". The item id is the date id, and the meeting goes
     * under the same key that MeetingDatesViewModel reads.
     */
    private fun List<MeetingDate>.toElements(meeting: Meeting): List<GenericListItem> = this.map { result ->

        val string = TextUtils.join(
                " ",
                listOfNotNull(result.startTime, result.endTime)
        )

        ContentItem(string,
                result.id,
                null,
                arguments = BundleBuilder.build(
                        "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE" to result,
                        "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to meeting))
    }
}
