/*
 * Shows the employee's meeting registrations as a list split into sections per term, with two
 * filter views that switch between upcoming meetings only and all meetings. The view model
 * supplies a MeetingsState. onModelReady reflects and wires the filter choice, and buildElements
 * turns the state into list items for a MeetingsAdapter. Tapping a meeting opens
 * MeetingDatesFragment for it. createMainView must run before anything that touches the binding or
 * recyclerView, since both depend on the lateinit binding.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar2.BundleBuilder
import databinding.MeetingsBinding
import app.list.items.GenericListItemSection
import app.employee.meetings.ActiveMeetingFilter
import app.employee.meetings.ActiveMeetingFilter as ActiveTermMeetingFilter
import app.employee.meetings.FinishDateComparator
import app.employee.meetings.HasSoonestDatetimeFilter
import app.employee.meetings.HasSoonestDatetimeFilter as HasSoonestDatetimeTermFilter
import meetings.InactiveMeetingComparator
import app.employee.meetings.InactiveMeetingFilter
import app.employee.meetings.MeetingHasDatetimeFilter
import app.employee.meetings.MeetingNameComparator
import app.employee.meetings.MeetingSoonestComparator
import app.employee.meetings.MeetingTermFilter
import app.employee.meetings.MeetingToListItemMapper
import app.employee.meetings.MeetingsAdapter
import app.employee.meetings.MeetingsState
import app.employee.meetings.NameFallbackComparator
import app.employee.meetings.NotExpiredMeetingFilter
import app.employee.meetings.NotExpiredMeetingFilter as NotExpiredTermMeetingFilter
import app.employee.meetings.ActiveMeetingFilter as OtherActiveMeetingFilter
import app.employee.meetings.SoonestDatetimeComparator
import app.employee.meetings.MeetingToListItemMapper as TermMeetingToListItemMapper
import app.employee.meetings.TermOrderComparator
import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.list.items.GenericListItem
import androidx.recyclerview.widget.RecyclerView
import logging.StringUtils.Companion.localized as pickDictString

class MeetingsFragment : UsosListFragment<MeetingsViewModel, MeetingsState>(MeetingsViewModel::class) {

    override val navigationItemId get() = R.id.nav_employee_registrations
    override val titleResId get() = R.string.fragment_meeting_registrations_title
    override val noItemsStringId get() = R.string.fragment_meeting_registrations_empty_list
    override val searchHintStringId get() = R.string.fragment_meetings_search_hint

    /**
     * Assigned only in createMainView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var meetingsBinding: MeetingsBinding

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> = MeetingsAdapter(elements, ::onMeetingClick)

    private fun onMeetingClick(bundle: Bundle) {
        // The meeting entry is passed on unchanged, copied from the click Bundle's key to the
        // dates fragment's argument key.
        val fragment = MeetingDatesFragment().apply {
            arguments = BundleBuilder.build(
                "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to bundle["EMPLOYEE_MEETINGS_FRAGMENT_MEETING"]
            )
        }
        AppUiUtils.showFragment(fragment, parentFragmentManager)
    }

    override fun onModelReady(model: MeetingsState) {
        // Exactly one of the two filter views is selected, following upcomingOnly.
        meetingsBinding.upcomingMeetingsFilter.isSelected = model.upcomingOnly
        meetingsBinding.allMeetingsFilter.isSelected = !model.upcomingOnly
        // Listeners are set again on every model update; each call replaces the previous listener.
        // The flag passed matches the button: true for upcoming, false for all.
        meetingsBinding.upcomingMeetingsFilter.setOnClickListener { viewModel.setLoading(true) }
        meetingsBinding.allMeetingsFilter.setOnClickListener { viewModel.setLoading(false) }
    }

    /**
     * Builds the list items: meetings in sections per term, either only the upcoming ones or all of them
     */
    override fun buildElements(model: MeetingsState): List<GenericListItem> = mutableListOf<GenericListItem>().apply {

        if (model.upcomingOnly) {
            // Filtering and sorting happen once over all meetings. Because filter keeps order,
            // each term section below lists its meetings in this soonest-date order, with the name
            // as fallback.
            val items = model.meetings
                .asSequence()
                .filter(HasSoonestDatetimeFilter)
                .filter(NotExpiredMeetingFilter)
                .filter(ActiveMeetingFilter)
                .sortedWith(NameFallbackComparator(SoonestDatetimeComparator()))
                .toList()

            // Terms are ordered by TermOrderComparator. A term whose meetings were all filtered
            // out adds no items, and a meeting matching none of the terms is not shown.
            model.terms
                .sortedWith(TermOrderComparator())
                .forEach { term ->
                    val section = GenericListItemSection(pickDictString(term.name))
                    addAll(items.filter(MeetingTermFilter(term)).map(MeetingToListItemMapper(section)))
                }
        } else {
            // In the all-meetings view, terms are ordered by FinishDateComparator instead. A
            // meeting is placed under a term only by matching term id, so meetings with a null
            // term never appear here.
            model.terms
                .sortedWith(FinishDateComparator())
                .forEach { term ->
                    val section = GenericListItemSection(pickDictString(term.name))

                    val meetings = model.meetings.filter { it.term?.id == term.id }

                    // Three filtered groups are joined and the whole result is then sorted again
                    // by MeetingNameComparator. The sort is stable, so the earlier soonest and
                    // inactive ordering survives only among meetings that the name comparator
                    // treats as equal.
                    addAll(
                        (meetings.asSequence()
                            .filter(ActiveTermMeetingFilter)
                            .filter(HasSoonestDatetimeTermFilter)
                            .filter(NotExpiredTermMeetingFilter)
                            .sortedWith(MeetingSoonestComparator()) +
                            meetings.asSequence()
                                .filter(OtherActiveMeetingFilter)
                                .filter(MeetingHasDatetimeFilter) +
                            meetings.asSequence()
                                .filter(InactiveMeetingFilter)
                                .sortedWith(InactiveMeetingComparator()))
                            .sortedWith(MeetingNameComparator())
                            .map(TermMeetingToListItemMapper(section))
                    )
                }
        }
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is attached to the container and assigned first, because the next line reads
        // recyclerView through it.
        meetingsBinding = MeetingsBinding.inflate(inflater, container, true)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return meetingsBinding.root
    }

    /**
     * The getter reads the binding on every access, so it is valid only after createMainView has
     * run.
     */
    override val recyclerView get() = meetingsBinding.recyclerView
}
