/*
 * Binds meeting date rows in a list whose other rows are handled by GenericListAdapter. Rows of
 * view type 2 get a MeetingDateItemView holder carrying the constructor's click handlers. Binding
 * reads the MeetingDate and MeetingDatesModel from the row's ContentItem arguments and fills in
 * times, seats, registration window, description, room, status and button listeners. Which sign-in
 * and sign-off buttons show is derived from the date's flags, seat counts and user status.
 */
package app.meetings

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar4.AppUiUtils
import app.calendar4.formatTimeRange
import app.groups.ui.NavigationClickListener
import app.list.items.ContentItem
import app.list.items.DefaultClickAction
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.registrations.SignInClickListener
import androidx.core.content.ContextCompat
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Status

class MeetingDatesAdapter(
    values: List<GenericListItem>,
    private val onSignInItemClick: (MeetingDate, MeetingDatesModel) -> Unit,
    private val onSignOffItemClick: (MeetingDate) -> Unit,
) : GenericListAdapter(values, DefaultClickAction) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeetingDateViewHolder) {
            // Both casts assume every position bound to a MeetingDateViewHolder holds a
            // ContentItem whose arguments carry a MeetingDate under MEETING_DATE_ITEM and a
            // MeetingDatesModel under MODEL; a missing or differently typed entry throws here.
            val contentItem = items[position] as ContentItem
            val meetingDate = contentItem.arguments
                .getSerializable("MEETING_DATE_ITEM") as MeetingDate
            val viewModel = contentItem.arguments.get("MODEL") as MeetingDatesModel
            holder.item.binding.run {
                // The first ten characters of startTime give the date, so a value shaped
                // YYYY-MM-DDTHH:MM:SS shows YYYY-MM-DD followed by the time range; a shorter
                // string throws.
                textViewDate.text = "${meetingDate.startTime.substring(0, 10)} ${
                    formatTimeRange(
                        meetingDate.startTime,
                        meetingDate.endTime
                    )
                }"
                // Counts read as taken over limit, e.g. 12 accepted of 20 seats shows 12/20; the
                // reserve line uses waiting participants the same way.
                textViewSeats.text = "${meetingDate.acceptedParticipantsCount}/${meetingDate.seatsLimit}"
                textViewReserveSeats.text =
                    "${meetingDate.waitingParticipantsCount}/${meetingDate.reserveSeatsLimit}"
                // Sixteen characters keep the date plus hours and minutes, turning
                // YYYY-MM-DDTHH:MM:SS into YYYY-MM-DDTHH:MM.
                textViewRegistrationStart.text = meetingDate.registrationStartTime.substring(0, 16)
                textViewRegistrationEnd.text = meetingDate.registrationEndTime.substring(0, 16)
                val comment = meetingDate.comment.localized()
                // A blank localized comment hides the description, its label and the divider
                // together so no empty section remains.
                textViewDescription.visibility = if (comment.isNotBlank()) View.VISIBLE else View.GONE
                textViewDescriptionLabel.visibility = if (comment.isNotBlank()) View.VISIBLE else View.GONE
                divider6.visibility = if (comment.isNotBlank()) View.VISIBLE else View.GONE
                textViewDescription.text = comment
                val room = meetingDate.room
                // Holders are recycled, so room texts and the map listener are cleared first;
                // otherwise a row without a room would keep the previous row's building, room and
                // location action.
                textViewBuilding.text = ""
                textViewRoom.text = ""
                btnLocation.setOnClickListener(null)

                if (room != null) {
                    textViewBuilding.text = room.building?.name.localized()
                    textViewRoom.text =
                        holder.item.context.getString(R.string.fragment_meeting_room_description, room.number)
                    room.building?.let { building ->
                        val (name, _, location) = building
                        // A building without a location still gets a listener, using latitude and
                        // longitude of 0.
                        btnLocation.setOnClickListener(
                            MapLocationClickListener(
                                latitude = location?.latitude ?: 0f,
                                longitude = location?.longitude ?: 0f,
                                name = name,
                                view = holder.item
                            )
                        )
                    }
                }
                btnMeetingCartSignIn.setOnClickListener(
                    SignInClickListener(
                        holder.item,
                        meetingDate,
                        viewModel,
                        1
                    )
                )
                btnMeetingCartSignOff.setOnClickListener(NavigationClickListener(
                    holder.item,
                    meetingDate,
                    4
                ))
                // Sign-in shows when signing up is allowed, the user is not rejected and regular
                // or reserve places remain; e.g. 20 of 20 seats taken but 2 of 5 reserve places
                // gives enoughSeats false and enoughReserveSeats true, so the button still shows.
                val enoughSeats =
                    meetingDate.seatsLimit > meetingDate.acceptedParticipantsCount
                val enoughReserveSeats =
                    meetingDate.reserveSeatsLimit > meetingDate.waitingParticipantsCount
                val rejected = meetingDate.userStatus == Status.REJECTED
                val signedUp =
                    listOf(Status.ACCEPTED, Status.WAITING).contains(meetingDate.userStatus)
                btnMeetingCartSignIn.visibility =
                    if (meetingDate.canISignUp && (enoughSeats || enoughReserveSeats) && !rejected) View.VISIBLE else View.GONE
                // The inactive variants read the visibility just assigned, so each must stay after
                // its active button; inactive sign-in shows only to users not accepted or waiting,
                // inactive sign-off only to users who are.
                btnMeetingCartSignInInactive.visibility =
                    if (btnMeetingCartSignIn.visibility != View.VISIBLE && !signedUp) View.VISIBLE else View.GONE
                btnMeetingCartSignOff.visibility =
                    if (meetingDate.canISignOut && !rejected) View.VISIBLE else View.GONE
                btnMeetingCartSignOffInactive.visibility =
                    if (btnMeetingCartSignOff.visibility != View.VISIBLE && signedUp) View.VISIBLE else View.GONE

                // Text colour is set only for accepted, rejected and waiting; any other status
                // keeps the colour the view already had.
                statusGroup.visibility = if (meetingDate.userStatus != null) View.VISIBLE else View.GONE
                meetingDate.userStatus?.let { status ->
                    val description = Status.getDescription(status)
                    textViewStatus.text = description.localized()

                    when (status) {
                        Status.ACCEPTED -> textViewStatus.setTextColor(
                            ContextCompat.getColor(
                                holder.item.context,
                                R.color.meetingAcceptedStatus
                            )
                        )

                        Status.REJECTED -> textViewStatus.setTextColor(
                            ContextCompat.getColor(
                                holder.item.context,
                                R.color.meetingRejectedStatus
                            )
                        )

                        Status.WAITING -> textViewStatus.setTextColor(
                            ContextCompat.getColor(
                                holder.item.context,
                                R.color.meetingWaitingStatus
                            )
                        )

                        else -> {}
                    }
                }
            }
        } else
            super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Meeting date rows use their own item view
        if (viewType == 2) {
            // The item view receives the constructor's sign-in and sign-off handlers, layout
            // params and a fade transition before being wrapped in its holder.
            val itemView = MeetingDateItemView(parent.context).apply {
                onSignInItemClickHandler = onSignInItemClick
                onSignOffItemClickHandler = onSignOffItemClick
                layoutParams = createLayoutParams()
                AppUiUtils.beginFadeTransition(this)
            }
            return MeetingDateViewHolder(itemView)
        }

        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Exposes the item view so binding can reach its generated binding and context.
     */
    class MeetingDateViewHolder(val item: MeetingDateItemView) :
        RecyclerView.ViewHolder(item)
}
