/*
 * Card for one meeting date. It inflates its layout into a FrameLayout and fills the texts from a
 * MeetingDate in setItemViewData. It also sends any click listener set on it to the inner
 * container. The adapter calls setItemViewData on every bind, so each call must reset whatever an
 * earlier date set.
 */
package app.employee.meetings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.MeetingDateItemBinding
import app.groups.ui.CardClickListener
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import logging.StringUtils
import app.calendar4.formatTimeRange
import app.calendar4.setSelectableBackground

class MeetingDateItemView(context: Context) : FrameLayout(context, null, 0) {
    val binding: MeetingDateItemBinding
    init {
        // The layout is inflated with attachToRoot false and then added by hand, so the binding is
        // built from the inflated root.
        val view = LayoutInflater.from(context).inflate(R.layout.registrations_employee_meeting_dates_item, this, false)
        addView(view)
        binding = MeetingDateItemBinding.bind(view)
        binding.btnExpand.setOnClickListener(CardClickListener(this, 4))
        setSelectableBackground(binding.container, context, true)
    }

    fun setItemViewData(data: MeetingDate) {
        // fill in values
        binding.run {
            // substring needs startTime to hold at least ten characters and throws if it is
            // shorter; formatTimeRange then adds the time range.
            textViewDate.text =
                "${data.startTime.substring(0, 10)} ${formatTimeRange(data.startTime, data.endTime)}"
            // Shown as accepted over the limit, so 12 accepted of 20 seats reads 12/20; the
            // reserve line follows the same pattern.
            textViewOccupancyLimit.text = "${data.acceptedParticipantsCount}/${data.seatsLimit}"
            textViewReserveOccupancyLimit.text = "${data.waitingParticipantsCount}/${data.reserveSeatsLimit}"
            textViewRegistrationDateFrom.text = data.registrationStartTime.substring(0,16)
            textViewRegistrationDateTo.text = data.registrationEndTime.substring(0,16)

            // Each language section is hidden when its text is null or empty, so a recycled card
            // never keeps a stale section visible.
            polishDescription.visibility = if(data.comment.pl.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
            text_view_description_pl.text = data.comment.pl

            englishDescription.visibility = if(data.comment.en.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
            textViewDescriptionEng.text = data.comment.en
            // The location click listener is cleared first, so without a room or building no
            // earlier one stays in place.
            btnLocation.setOnClickListener(null)
            data.room?.also {
                textViewLocationRoomNumber.text =
                    StringUtils.nullToEmpty(it.building?.name) + "\n" + context.getString(
                        R.string.fragment_meeting_room_description,
                        it.number
                    )
                it.building?.also {
                    val (name, _, latLong) = it
                    val latitude = latLong?.latitude ?: 0f
                    val longitude = latLong?.longitude ?: 0f
                    btnLocation.setOnClickListener(
                        ParticipantClickListener(
                            latitude,
                            longitude,
                            name,
                            this@MeetingDateItemView,
                            0
                        )
                    )
                }
            }

            // A room always sets this text above, so this fallback only runs when no room is set.
            if (data.room == null) {
                textViewLocationRoomNumber.text =
                    context.getString(R.string.fragment_meeting_dates_location_not_specified)
            }
        }
    }

    /**
     * Listeners set on this view land on the inner container, the view that got the selectable
     * background in init.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.container.setOnClickListener(listener)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
