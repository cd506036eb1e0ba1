/*
 * Shows the user's meeting registrations as a list grouped by term and can copy all of them into a
 * device calendar. buildElements turns the model into section-headed list items according to the
 * model's filter. onModelReady wires the add-to-calendar button and the two filter controls.
 * createMainView must run before anything reads recyclerView or binding. askToAddToCalendar runs
 * as a coroutine: an optional confirmation, then picking a calendar, then one event per meeting,
 * with a snackbar reporting the outcome; on a permission error it requests access and starts over.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import databinding.CartFragmentBinding

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

import app.contracts.Timestamped
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.meetings.FilterItemBinder
import app.meetings.GroupCourseNameMapper
import app.meetings.MeetingCartAdapter
import app.meetings.MeetingsCartModel
import app.meetings.NoteClickReference
import app.meetings.ParticipantStartAscComparator
import app.meetings.ParticipantStartDescComparator
import app.meetings.ParticipantStartOrderComparator
import app.meetings.askForPermission
import app.meetings.SignOffClickReference
import app.meetings.TermEndDateComparator
import app.calendar4.CalendarPermissionException
import app.calendar4.GenderedStringRes
import app.calendar4.NoCalendarException
import app.calendar4.addCalendarEvent
import app.calendar4.confirmWithUser
import app.calendar4.isBeforeNow
import app.calendar4.makeShortSnackbar
import app.calendar4.parseMillis
import app.calendar4.pickCalendar
import app.calendar4.showSnackbar

import localization.localized

class MeetingsCartFragment : UsosListFragment<MeetingsCartViewModel, MeetingsCartModel>(MeetingsCartViewModel::class) {

    companion object {
        /**
         * Holds one success-message resource for each grammatical gender, male first.
         */
        val signOffMessages = GenderedStringRes(
            R.string.fragment_meeting_date_sign_off_success_message_male, R.string.fragment_meeting_date_sign_off_success_message_female)


        // Both read and write access to the calendar are required; the write request is only made once reading is granted.
        private suspend fun hasCalendarPermissions(cartFragment : MeetingsCartFragment): Boolean {
            // A bound reference, so every permission request is made through the given fragment.
            val requestCoroutine: suspend (String) -> Boolean = cartFragment::askForPermission
            if(requestCoroutine.invoke(Manifest.permission.READ_CALENDAR)) {
                return requestCoroutine.invoke(Manifest.permission.WRITE_CALENDAR)
            }
            // Reached when read access is refused; write access is then never requested.
            return false
        }

        /**
         * The filter controls in onModelReady select one of these values, and buildElements
         * branches on it through model.filter.
         */
        enum class MeetingFilter {
            UPCOMING,
            ALL
        }
    }

    /**
     * Assigned only in createMainView; reading it earlier, directly or through recyclerView,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CartFragmentBinding

    override val navigationItemId = R.id.nav_registrations
    override val titleResId = R.string.registrations_cart_title

    override val noItemsStringId = R.string.fragment_meeting_registrations_empty_list

    /**
     * A getter rather than a stored value, so it always reads the current binding.
     */
    override val recyclerView get() = binding.recyclerView
    override val searchHintStringId = 0
    override val searchEnabled = false

    override fun buildElements(model: MeetingsCartModel): List<GenericListItem> {
        // Terms come out in TermEndDateComparator order. A term whose filtered meetings are empty
        // maps to nothing, so its header never appears.
        return model.terms.sortedWith(TermEndDateComparator())
            .flatMap { (termId, termFinishDate, termName) ->
                val meetings = model.meetings.filter { it.meetingDate.meeting.term?.id == termId }
                val filteredMeetings = when (model.filter) {
                    MeetingFilter.ALL -> {
                        // Upcoming meetings with a start time come first, each sorted with its own
                        // comparator, followed by the meetings whose start is before now.
                        meetings.filter { it.meetingDate.startTime.isNotBlank() && !it.meetingDate.startTime.isBeforeNow()}
                            .sortedWith(ParticipantStartAscComparator()) +
                                meetings.filter { it.meetingDate.startTime.isBeforeNow() }
                                    .sortedWith(ParticipantStartDescComparator())
                    }
                    MeetingFilter.UPCOMING -> {
                        // Under UPCOMING, only meetings with a non-blank start time that is not before
                        // now are kept, sorted by ParticipantStartOrderComparator, and at most the
                        // first two per term are shown.
                        meetings.filter { it.meetingDate.startTime.isNotBlank() && !it.meetingDate.startTime.isBeforeNow()}
                                .sortedWith(ParticipantStartOrderComparator()).take(2)
                    }
                }
                // One header instance is shared by every item of the term, which is how those
                // items are tied to the same section.
                val header = GenericListItemSection(termName.localized())
                filteredMeetings.map {
                    // The participant is passed in the item's arguments under the key the adapter
                    // side reads, and its id is used as the description text.
                    ContentItem(
                        title = it.meetingDate.meeting.groups.joinToString(separator = " ", transform = GroupCourseNameMapper()),
                        description = it.id,
                        keywords = it.meetingDate.meeting.groups.map { group -> group.courseName.localized() },
                        header = header,
                        arguments = bundleOf("MEETINGS_CART_FRAGMENT_MEETING" to it)
                    )
                }
            }
    }


    fun askToAddToCalendar(model: MeetingsCartModel, confirmFirst: Boolean) {
        // The meeting count picks the plural form and also fills the format argument; for example,
        // 3 meetings gives the quantity form for 3 with the number 3.
        val message = resources.getQuantityString(
            R.plurals.fragment_meetings_calendar_are_you_sure, model.meetings.size,
            model.meetings.size
        )
        // Suspends until the fragment is at least STARTED before showing any dialog.
        lifecycleScope.launchWhenStarted {
            // The user is asked to confirm only when confirmFirst is true. A false value skips straight to
            // picking a calendar.
            if (confirmFirst) {
                val confirmation: Boolean = confirmWithUser(parentFragmentManager, message)
                if (!confirmation) {
                    return@launchWhenStarted
                }
            }

            try {
                // A null result, when no calendar is picked, ends the flow with no message.
                val calendarId = pickCalendar(activity, parentFragmentManager) ?: return@launchWhenStarted
                // Events are added one at a time; if one throws, the earlier ones stay in the
                // calendar, the rest are skipped and the error snackbar is shown.
                for (meetingParticipant in model.meetings) {
                    val title = "".plus(meetingParticipant.meetingDate.meeting.name.localized())
                    val description =
                        "".plus(meetingParticipant.meetingDate.room?.building?.name.localized())
                            .plus(" - ")
                            .plus(meetingParticipant.meetingDate.room?.number)
                    addCalendarEvent(
                        calendarId, title, description,
                        parseMillis(meetingParticipant.meetingDate.startTime, 0L),
                        parseMillis(meetingParticipant.meetingDate.endTime, 0L), activity
                    )
                }
                binding.root.makeShortSnackbar(getString(R.string.fragment_meetings_calendar_added))
            } catch (e: CalendarPermissionException) {
                // After access is granted, the whole flow restarts in a new coroutine with
                // confirmation on, so the user confirms again.
                if (hasCalendarPermissions(this@MeetingsCartFragment)) {
                    askToAddToCalendar(model, true)
                } else {
                    binding.root.showSnackbar(R.string.fragment_meetings_calendar_no_permission, -1)
                }
            } catch (ignored: NoCalendarException) {
                binding.root.showSnackbar(R.string.fragment_meetings_calendar_no_calendars, -1)
            } catch (e: Exception) {
                binding.root.showSnackbar(R.string.fragment_meetings_calendar_add_error, -1)
            }
        }
    }

    override fun onModelReady(model: MeetingsCartModel) {
        // The same binder is applied to both filter views below, each paired with its filter
        // value.
        val filterItemBinder = FilterItemBinder(model, this)
        binding.imgAddToCalendar.setOnClickListener {
            askToAddToCalendar(model, true)
        }
        // The calendar button is hidden when there is nothing to add.
        binding.imgAddToCalendar.visibility = if(model.meetings.isNotEmpty()) View.VISIBLE else View.GONE

        filterItemBinder.invoke(binding.upcomingMeetingsFilter, MeetingFilter.UPCOMING)
        filterItemBinder.invoke(binding.allMeetingsFilter, MeetingFilter.ALL)
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent true, so the view is already added to the container before
        // its root is returned.
        binding = CartFragmentBinding.inflate(inflater, container, true)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The adapter gets fragment-bound references for handling sign-off and note clicks.
        return MeetingCartAdapter(elements, SignOffClickReference(this), NoteClickReference(this))
    }

}
