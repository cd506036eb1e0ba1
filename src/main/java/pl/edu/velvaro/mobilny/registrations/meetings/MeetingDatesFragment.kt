/*
 * Shows the dates of one meeting for registration, with header details and filter controls.
 * createMainView inflates the layout and assigns binding, so it must run before onModelReady,
 * recyclerView or anything else that reads binding. onModelReady fills the header from
 * MeetingDatesModel: either a group list or the course name and code, then the meeting name, the
 * host and the filter states, and it wires the click listeners. buildElements turns the model's
 * dates into ContentItems, and createAdapter passes them to MeetingDatesAdapter along with sign-up
 * and sign-off references to this fragment.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.calendar4.GenderedStringRes
import app.calendar4.isBeforeNow
import databinding.RegistrationsMeetingDatesBinding
import app.employee.meetings.GroupListAdapter
import listeners.DispatchingClickListener
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.meetings.ClickDispatchListener
import app.meetings.MeetingDateAscendingComparator
import app.meetings.MeetingDateReverseComparator
import app.meetings.MeetingDatesAdapter
import app.meetings.MeetingDatesModel
import app.meetings.MeetingsFilterToggleListener
import app.meetings.OnDateSelectedLambda
import app.meetings.OpenUserDisplayLambda
import app.meetings.SignOffReference
import app.meetings.SignUpDialogReference
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import strings.cleanText

class MeetingDatesFragment :
    UsosListFragment<MeetingDatesViewModel, MeetingDatesModel>(
        MeetingDatesViewModel::class
    ) {

    /**
     * Each pair lists the male string first and the female string second.
     */
    companion object {
        val signUpSuccessMessages = GenderedStringRes(
            R.string.fragment_meeting_date_sign_up_success_message_male,
            R.string.fragment_meeting_date_sign_up_success_message_female
        )

        val signOffSuccessMessages = GenderedStringRes(
            R.string.fragment_meeting_date_sign_off_success_message_male,
            R.string.fragment_meeting_date_sign_off_success_message_female
        )
    }

    /**
     * This is assigned only in createMainView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RegistrationsMeetingDatesBinding

    override val titleResId: Int = R.string.fragment_meeting_registration_title
    override val navigationItemId = R.id.nav_registrations
    override val noItemsStringId = R.string.message_no_meetings
    override val searchHintStringId = 0

    val noItemsIconId: Int
        get() = 0

    override val recyclerView: RecyclerView
        get() = binding.recyclerView

    override fun isRefreshEnabled(): Boolean
        = false

    override fun onModelReady(model: MeetingDatesModel) {
        // The grouped layout shows the group list in place of the course header, so the course
        // fields are set only when there are no groups.
        val isGrouped = model.groups.isNotEmpty()

        binding.groupRecyclerView.isVisible = isGrouped

        if (isGrouped) {
            binding.groupRecyclerView.adapter = GroupListAdapter(context, model.groups)
        } else {
            // A blank cleaned course name shows the open-meeting text and hides both the course
            // name and the course code.
            val courseName = cleanText(model.courseName)
            binding.textViewOpenMeeting.isVisible = courseName.isBlank()
            binding.textViewCourseName.text = courseName
            binding.textViewCourseName.isVisible = courseName.isNotBlank()
            binding.textViewCourseCode.text = model.courseCode
            binding.textViewCourseCode.isVisible = courseName.isNotBlank()
        }

        binding.textViewMeetingName.text = cleanText(model.meetingName)

        binding.hostView.apply {
            bind(model.host)
            setOnPersonClickListener(OpenUserDisplayLambda(this@MeetingDatesFragment, model))
            setOnMailClickListener(OnDateSelectedLambda(this@MeetingDatesFragment))
        }

        // The filter controls apply only to the multi-date list, so they are hidden while a single
        // date is shown.
        binding.meetingDatesFiltersContainer.isVisible = !model.showSingleDate

        binding.upcomingMeetingsFilter.isSelected = model.incomingOnly
        binding.allMeetingsFilter.isSelected = !model.incomingOnly

        binding.allMeetingsSwitch.isChecked = !model.showSingleDate
        // The switch container appears only when the model names a specific meeting date, meaning
        // meetingDateId is neither null nor blank.
        binding.allMeetingsContainer.isVisible = !model.meetingDateId.isNullOrBlank()

        // These listeners are rebound every time a model arrives, replacing the ones set before.
        binding.upcomingMeetingsFilter.setOnClickListener(ClickDispatchListener(this, 0))
        binding.allMeetingsFilter.setOnClickListener(DispatchingClickListener(this, 2))
        binding.allMeetingsSwitch.setOnCheckedChangeListener(MeetingsFilterToggleListener(this))
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return MeetingDatesAdapter(
            elements,
            SignUpDialogReference(this),
            SignOffReference(this)
        )
    }

    override fun buildElements(model: MeetingDatesModel): List<GenericListItem> {
        // In single-date mode the list holds exactly one item. If no date matches meetingDateId,
        // date is null, both name and description come out empty, and the item's bundle carries a
        // null date.
        return if (model.showSingleDate) {
            val date = model.dates.find { it.id == model.meetingDateId }
            // listOfNotNull drops a missing end time, so a date with only a start time shows just
            // that time.
            val name = TextUtils.join(" ", listOfNotNull(date?.startTime, date?.endTime))
            val description = date?.id ?: ""
            listOf(
                ContentItem(
                    name,
                    description,
                    null,
                    arguments = bundleOf("MEETING_DATE_ITEM" to date, "MODEL" to model)
                )
            )
        } else {
            val dates = model.dates

            // With incomingOnly set, dates with a blank start time or a start before now are
            // dropped. The rest are sorted ascending and only the first two are kept, so five
            // future dates yield the two earliest.
            return (if (model.incomingOnly) {
                val dates = dates.filter { it.startTime.isNotBlank() && !it.startTime.isBeforeNow() }

                dates.sortedWith(MeetingDateAscendingComparator<MeetingDate>()).take(2)
            } else {
                // Upcoming dates come first in ascending order, then past dates with the most
                // recent first. A blank start time is kept out of the upcoming list and appears
                // among the past dates only if isBeforeNow returns true for it.
                val incoming = dates.filter { it.startTime.isNotBlank() && !it.startTime.isBeforeNow() }.sortedWith(
                    MeetingDateAscendingComparator<MeetingDate>()
                )
                val outgoing = dates.filter { it.startTime.isBeforeNow() }.sortedWith(MeetingDateReverseComparator<MeetingDate>())

                incoming + outgoing
            }).map { date ->
                val name =  listOfNotNull(date.startTime, date.endTime).joinToString(" ")
                val description = date.id

                // Each item carries its MeetingDate and the whole model in its arguments bundle,
                // under the keys MEETING_DATE_ITEM and MODEL.
                ContentItem(
                    name,
                    description,
                    null,
                    arguments = bundleOf("MEETING_DATE_ITEM" to date, "MODEL" to model)
                )
            }
        }
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing true for attachToParent adds the inflated layout to container straight away.
        binding = RegistrationsMeetingDatesBinding.inflate(inflater, container, true)
        // Both lists scroll vertically with their own LinearLayoutManager, created before any
        // model or adapter is bound.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.groupRecyclerView.layoutManager = LinearLayoutManager(context)

        return binding.root
    }
}
