/*
 * Displays one meeting date's header and its participant list. onModelReady fills the header
 * (meeting name, term, date and time, optional room) and wires the add button and the three list
 * filters. buildElements turns the participants of the currently filtered list type into list
 * items, and createAdapter passes those items to an adapter together with the click and swipe
 * handlers. createMainView sets the lateinit binding, so it must run before onModelReady or
 * recyclerView reads it.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.MeetingParticipantsBinding
import app.calendar4.formatTimeRange
import app.attendance.AddParticipantClickListener
import app.list.items.ContentItem
import app.contracts.Timestamped
import app.employee.meetings.AcceptParticipantClickHandler
import app.employee.meetings.ItemSwipeHandler
import app.employee.meetings.ListFilterBinder
import app.employee.meetings.MeetingParticipantsAdapter
import app.employee.meetings.MeetingParticipantsModel
import app.employee.meetings.ParticipantClickListener
import app.employee.meetings.ParticipantComparator
import app.employee.meetings.ParticipantItemClickFunction
import app.employee.meetings.RejectParticipantClickHandler
import app.employee.meetings.RejectionReasonClickHandler
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import logging.StringUtils.Companion.localized
import app.model.academic.UserModel

class MeetingParticipantsFragment : UsosListFragment<MeetingParticipantsViewModel, MeetingParticipantsModel>(MeetingParticipantsViewModel::class)
{
	companion object
	{
		const val NO_VALUE = 0
	}

	lateinit var binding : MeetingParticipantsBinding

	override fun onModelReady(model : MeetingParticipantsModel)
	{
		// Both names go through localized. The term is optional, so a null term name is passed on
		// as null.
		binding.textViewMeetingName.text = localized(model.meeting.name)
		binding.textViewTermName.text = localized(model.meeting.term?.name)

		// Keeps the first ten characters of startTime as the date. substring throws if startTime
		// is shorter than ten characters.
		val date = model.meetingDate.startTime.substring(0, 10)
		val time = formatTimeRange(model.meetingDate.startTime, model.meetingDate.endTime)

		binding.textViewDate.text = "$date $time"

		// The location row and the divider above it are shown or hidden together, depending on
		// whether the date has a room.
		if(model.meetingDate.room != null)
		{
			binding.locationContainer.visibility = View.VISIBLE
			binding.divider1.visibility = View.VISIBLE
		}
		else
		{
			binding.locationContainer.visibility = View.GONE
			binding.divider1.visibility = View.GONE
		}

		model.meetingDate.room?.let {
			val roomDescription = requireContext().getString(
				R.string.fragment_meeting_inline_location_description,
				localized(it.building?.name), it.number)

			binding.textViewLocation.text = roomDescription

			// The click listener is set only when the room has a building. A room without a
			// building shows its text but gets no listener here.
			it.building?.let { building ->
				val (names, _, location) = building
				binding.locationContainer.setOnClickListener(
					ParticipantClickListener(
						location?.latitude ?: 0.0f,
						location?.longitude ?: 0.0f,
						names,
						this, 1
					)
				)
			}
		}

		binding.imgAddParticipant.setOnClickListener(AddParticipantClickListener(this, model, 2))

		// One binder is reused for all three filter views, each tied to its own ListType.
		val listBinder = ListFilterBinder(model, this)

		listBinder.invoke(binding.mainListFilter, ListType.MAIN)
		listBinder.invoke(binding.reserveListFilter, ListType.RESERVE)
		listBinder.invoke(binding.rejectedListFilter, ListType.REJECTED)
	}

	override fun createAdapter(elements : List<GenericListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		return MeetingParticipantsAdapter(requireContext(), elements, ParticipantItemClickFunction(this),
										  RejectionReasonClickHandler(this),
										  AcceptParticipantClickHandler(this),
										  RejectParticipantClickHandler(this),
										  ItemSwipeHandler(this)
		)
	}

	override fun buildElements(model : MeetingParticipantsModel) : List<GenericListItem>
	{
		// Keeps only participants whose listType equals model.filter, then sorts them with
		// ParticipantComparator before mapping, so the list order is the comparator's order.
		return model.participantUsers.filter { it.listType == model.filter }
			.sortedWith(ParticipantComparator())
			.map {
				// A participant without a user gets an empty title and an empty keyword.
				val userModel = it.user?.let { UserModel.factory.create(it) }

				// The arguments bundle carries the participant, the meeting date and the meeting
				// under these keys.
				return@map ContentItem(userModel?.fullName ?: "",
									   it.id,
									   keywords = listOf(userModel?.fullName ?: ""),
									   arguments = bundleOf(
										   "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT" to it,
										   "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to
											   model.meetingDate,
										   "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to
											   model.meeting
									   ))
			}
	}

	override val searchEnabled : Boolean
		get() = false
	override val recyclerView : RecyclerView
		get() = binding.recyclerView
	override val titleResId : Int = R.string.fragment_meeting_registrations_participants_title
	override val noItemsStringId : Int = R.string.fragment_employee_meeting_participants_no_items_list
	/**
	 * Search is disabled above, so no hint string is given.
	 */
	override val searchHintStringId : Int = NO_VALUE
	override val navigationItemId : Int = R.id.nav_employee_registrations

	override fun createMainView(inflater : LayoutInflater,
								container : ViewGroup?,
								savedInstanceState : Bundle?) : View
	{
		val view = inflater.inflate(R.layout.registrations_employee_meeting_participants, container, false)

		// The view is inflated with attachToRoot false and then added to the container by hand. A
		// null container throws here.
		container!!.addView(view)

		binding = MeetingParticipantsBinding.bind(view)

		// A vertical linear layout is set on the list before the base class attaches any adapter.
		binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
		return binding.root
	}
}
