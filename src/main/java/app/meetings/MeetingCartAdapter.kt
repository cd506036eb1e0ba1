/*
 * Binds MeetingParticipant records as cart rows. For view type 2, onCreateViewHolder builds a
 * CartMeetingItemView and hands it the sign-off and note callbacks; other types go to
 * GenericListAdapter. onBindViewHolder reads the participant stored in each ContentItem's
 * arguments and fills in capacity, status, dates, location, comments and queue position. For a
 * closed meeting it also nests a CartCourseAdapter that lists the meeting's groups. Because
 * holders are recycled, each bind resets the visibility and listeners it may have changed for an
 * earlier row.
 */
package app.meetings

import app.list.items.ContentItem
import app.list.items.DefaultClickAction
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import groups.GroupModel
import app.brimelio.view.CallbackClickListener
import app.brimelio.view.RouterClickListener
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Status
import app.calendar4.AppUiUtils
import app.calendar4.formatTimeRange
/**
 * values may hold any GenericListItem, but every item bound through a MeetingCartViewHolder must
 * be a ContentItem that carries a MeetingParticipant.
 */
class MeetingCartAdapter(
    values: List<GenericListItem>,
    val onSignOffItemClick: (ContentItem) -> Unit,
    val onNoteClick: (String) -> Unit,
) :
    GenericListAdapter(values, DefaultClickAction) {

    class MeetingCartViewHolder(val itemView: CartMeetingItemView) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Recycled holders keep earlier state, so every view this binds is set on each call; the
     * public note button is shown or hidden here on each bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        /**
         * The item must be a ContentItem whose arguments hold a MeetingParticipant under
         * MEETINGS_CART_FRAGMENT_MEETING; otherwise the casts throw ClassCastException.
         */
        if (holder is MeetingCartViewHolder) {
            val item = items[i]
            val detail = (item as ContentItem)
            val meetingParticipant =
                detail.arguments.getSerializable("MEETINGS_CART_FRAGMENT_MEETING") as MeetingParticipant

            holder.itemView.let { view ->
                val dateCapacityInfo = requireNotNull(meetingParticipant.meetingDate)
                // Shows taken seats against the limit, so 12 accepted with a limit of 30 reads
                // 12/30; the waiting line does the same with the reserve limit.
                view.binding.textViewAcceptedCount.text =
                    "${dateCapacityInfo.acceptedParticipantsCount}/${dateCapacityInfo.seatsLimit}"
                view.binding.textViewWaitingCount.text =
                    "${dateCapacityInfo.waitingParticipantsCount}/${dateCapacityInfo.reserveSeatsLimit}"
                // An open meeting shows only the info banner, and a closed one shows only the
                // course list.
                if (dateCapacityInfo.meeting.open) {
                    view.binding.openMeetingInfo.visibility = View.VISIBLE
                    view.binding.recyclerViewCourses.visibility = View.GONE
                } else {
                    view.binding.openMeetingInfo.visibility = View.GONE
                    view.binding.recyclerViewCourses.visibility = View.VISIBLE
                    // A new layout manager and a new CartCourseAdapter are built on every bind,
                    // mapping each meeting group through GroupModel.fromGroup.
                    view.binding.recyclerViewCourses.layoutManager = LinearLayoutManager(view.context)
                    view.binding.recyclerViewCourses.adapter =
                        CartCourseAdapter(dateCapacityInfo.meeting.groups.map { course ->
                            CartMeetingCourseItem(GroupModel.fromGroup(course))
                        })
                }

                // These are reset before the status branch, so a recycled row that showed a
                // rejection hides it unless this participant is rejected too.
                view.binding.rejectCommentGroup.visibility = View.GONE
                view.binding.rejectReasonGroup.visibility = View.GONE
                // Only ACCEPTED, REJECTED and WAITING recolor the status text; any other status
                // keeps the color the view last had.
                when (meetingParticipant.status) {
                    Status.ACCEPTED -> view.binding.textViewStatus.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.meetingAcceptedStatus
                        )
                    )
                    Status.REJECTED -> {
                        view.binding.textViewStatus.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.meetingRejectedStatus
                            )
                        )
                        view.binding.btnMeetingCartSignOff.visibility = View.INVISIBLE
                        view.binding.btnMeetingCartSignOffInactive.visibility = View.VISIBLE
                        // The comment group appears only for a non-blank message, and the reason
                        // group only for a non-blank localized reason.
                        view.binding.rejectCommentGroup.visibility =
                            if (meetingParticipant.rejectionSubstantiationMessage.isNullOrBlank()) View.GONE else View.VISIBLE
                        view.binding.textViewRejectComment.text = meetingParticipant.rejectionSubstantiationMessage
                        val rejectReason =
                            meetingParticipant.rejectionSubstantiation?.name.localized()
                        view.binding.rejectReasonGroup.visibility =
                            if (rejectReason.isBlank()) View.GONE else View.VISIBLE
                        view.binding.textViewRejectReason.text = rejectReason
                    }
                    Status.WAITING -> view.binding.textViewStatus.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.meetingWaitingStatus
                        )
                    )
                    else -> {}
                }
                // These lines run after the status branch, so they decide for every status which
                // sign-off button shows: the active one when userActions has entries, the inactive
                // one otherwise.
                val noUserActions = meetingParticipant.userActions.isNullOrEmpty()
                view.binding.btnMeetingCartSignOff.visibility = if (noUserActions) View.INVISIBLE else View.VISIBLE

                view.binding.btnMeetingCartSignOffInactive.visibility = if (noUserActions) View.VISIBLE else View.INVISIBLE

                view.binding.textViewMeetingName.text = dateCapacityInfo.meeting.name.localized()
                view.binding.textViewLecturer.text =
                    "${dateCapacityInfo.meeting.lecturer.firstName} ${dateCapacityInfo.meeting.lecturer.lastName}"
                // The first 10 characters of startTime give the date, followed by formatTimeRange
                // of start and end; substring throws if a time string is shorter than the end
                // index.
                view.binding.textViewDate.text =
                    "${dateCapacityInfo.startTime.substring(0, 10)} ${
                        formatTimeRange(
                            dateCapacityInfo.startTime,
                            dateCapacityInfo.endTime
                        )
                    }"
                // Registration times keep only their first 16 characters.
                view.binding.textViewRegistrationStart.text = dateCapacityInfo.registrationStartTime.substring(0, 16)
                view.binding.textViewRegistrationEnd.text = dateCapacityInfo.registrationEndTime.substring(0, 16)
                view.binding.textViewStatus.text =
                    Status.getDescription(meetingParticipant.status).localized()

                view.binding.textViewComment.text = meetingParticipant.substantiationMessage
                view.binding.commentGroup.visibility =
                    if (meetingParticipant.substantiationMessage.isNullOrBlank()) View.GONE else View.VISIBLE

                // The group's visibility follows the text just set, so a blank localized name
                // hides it.
                view.binding.textViewReason.text = meetingParticipant.substantiation?.name.localized()
                view.binding.reasonGroup.visibility =
                    if (view.binding.textViewReason.text.isNullOrBlank()) View.GONE else View.VISIBLE

                // A null numberInQueue becomes the text "null", but the group is then hidden.
                view.binding.textViewNumberInQueue.text = meetingParticipant.numberInQueue.toString()
                view.binding.numberInQueueGroup.visibility =
                    if (meetingParticipant.numberInQueue != null) View.VISIBLE else View.GONE


                // The listener is cleared first, so a recycled row never keeps the map action of
                // an earlier meeting when this one has no room or building.
                view.binding.btnLocation.setOnClickListener(null)
                dateCapacityInfo.room?.let {
                    view.binding.textViewLocation.text = view.context.getString(
                        R.string.fragment_meeting_inline_location_description,
                        it.building?.name.localized(),
                        it.number
                    )
                    // The button listener is set only when a building exists; otherwise the
                    // button has no listener.
                    it.building?.let { building ->
                        val (name, _, location) = building
                        // Both values are null when the building has no location and are passed on
                        // unchanged.
                        val lat = location?.latitude
                        val long = location?.longitude
                        view.binding.btnLocation.setOnClickListener(
                            CoordinatesClickListener(
                                lat,
                                long,
                                name,
                                view
                            )
                        )
                    }
                }

                // Covers the case that the room block above skips.
                if (dateCapacityInfo.room == null) {
                    view.binding.textViewLocation.text =
                        view.context.getString(R.string.fragment_meeting_dates_location_not_specified)
                }

                // The listener is reassigned with this row's ContentItem on each bind, so a
                // recycled button never acts on an earlier row.
                view.binding.btnMeetingCartSignOff.setOnClickListener(
                    RouterClickListener(
                        view,
                        detail,
                        8
                    )
                )

                // The note listener receives the whole MeetingParticipant, not the note text.
                if (!meetingParticipant.publicNotes.isNullOrEmpty()) {
                    view.binding.btnPublicNote.visibility = View.VISIBLE
                    view.binding.btnPublicNote.setOnClickListener(
                        CallbackClickListener(
                            view,
                            meetingParticipant,
                            5
                        )
                    )
                } else {
                    view.binding.btnPublicNote.visibility = View.GONE
                }
            }
        } else {
            super.onBindViewHolder(holder, i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Rows of any other type are created by GenericListAdapter, and onBindViewHolder then
        // binds them through super.
        return when (i) {
            2 -> {

                val view = CartMeetingItemView(parent.context)

                // The handlers are stored on the view, so they are set once at creation and stay
                // with it through recycling.
                view.onSignOffItemClickHandler = onSignOffItemClick
                view.onNoteClickHandler = onNoteClick

                view.layoutParams = createLayoutParams()
                AppUiUtils.beginFadeTransition(view)

                val viewHolder =
                    MeetingCartViewHolder(
                        view
                    )
                viewHolder
            }
            else -> {
                super.onCreateViewHolder(parent, i)
            }
        }
    }
}
