/*
 * Builds one list row for a meeting date as a FrameLayout. The constructor inflates the row layout
 * and checks that each expected child view exists. It then packs a subset of those views into the
 * binding field. The expand button and the container's background are wired once here. The sign-in
 * and sign-off handlers are public fields that start as no-ops and that callers can replace. The
 * private requireChild extension does every lookup and fails at once with the missing resource
 * name.
 */
package app.meetings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import databinding.RegistrationsMeetingDatesItemBinding

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

import app.ui.ExpandClickListener
import app.calendar4.AppUiUtils

class MeetingDateItemView @JvmOverloads constructor(
        context: Context) : FrameLayout(context, null, 0) {

    /**
     * Assigned exactly once in init, after every requireChild lookup has succeeded, so a
     * constructed view always holds a complete binding.
     */
    val binding: RegistrationsMeetingDatesItemBinding

    /**
     * Starts as a no-op that takes both the date and its MeetingDatesModel; this class never calls
     * it, so assigning it matters only where other code invokes it.
     */
    var onSignInItemClickHandler: (MeetingDate, MeetingDatesModel) -> Unit = { _, _ -> }
    /**
     * The sign-off variant receives only the MeetingDate and also defaults to doing nothing.
     */
    var onSignOffItemClickHandler: (MeetingDate) -> Unit = {}

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as parent but attachToRoot false resolves the XML root's layout
        // params for a FrameLayout without attaching it; addView then attaches it as the only
        // child.
        val rootView = layoutInflater.inflate(R.layout.registrations_meeting_dates_item, this, false)
        addView(rootView)

        // Each lookup throws NullPointerException naming the resource when the id is absent, so a
        // layout missing any of these views fails at construction rather than when a binding field
        // is first used.
        val btnExpand: ImageButton = rootView.requireChild(R.id.btnExpand)
        val btnLocation: ImageButton = rootView.requireChild(R.id.btnLocation)
        val btnMeetingCartSignIn: ImageView = rootView.requireChild(R.id.btnMeetingCartSignIn)
        val btnMeetingCartSignInInactive: ImageView = rootView.requireChild(R.id.btnMeetingCartSignInInactive)
        val btnMeetingCartSignOff: ImageView = rootView.requireChild(R.id.btnMeetingCartSignOff)
        val btnMeetingCartSignOffInactive: ImageView = rootView.requireChild(R.id.btnMeetingCartSignOffInactive)
        val container: ConstraintLayout = rootView.requireChild(R.id.container)
        val divider2: View = rootView.requireChild(R.id.divider2)
        val divider3: View = rootView.requireChild(R.id.divider3)
        val divider5: View = rootView.requireChild(R.id.divider5)
        val divider6: View = rootView.requireChild(R.id.divider6)
        val divider7: View = rootView.requireChild(R.id.divider7)
        val divider8: View = rootView.requireChild(R.id.divider8)
        val dividerGuide: Guideline = rootView.requireChild(R.id.dividerGuide)
        val leftGuide: Guideline = rootView.requireChild(R.id.leftGuide)
        val meetingDatesExpandedContainer: ConstraintLayout = rootView.requireChild(R.id.meetingDatesExpandedContainer)
        val rightGuide: Guideline = rootView.requireChild(R.id.rightGuide)
        val statusGroup: Group = rootView.requireChild(R.id.statusGroup)
        val textViewDate: TextView = rootView.requireChild(R.id.textViewDate)
        val textViewDescription: TextView = rootView.requireChild(R.id.textViewDescription)
        val textViewDescriptionLabel: TextView = rootView.requireChild(R.id.textViewDescriptionLabel)
        val textViewLocationBuildingName: TextView = rootView.requireChild(R.id.textViewLocationBuildingName)
        val textViewLocationRoomNumber: TextView = rootView.requireChild(R.id.textViewLocationRoomNumber)
        val textViewOccupancyLimit: TextView = rootView.requireChild(R.id.textViewOccupancyLimit)
        val textViewOccupancyLimitLabel: TextView = rootView.requireChild(R.id.textViewOccupancyLimitLabel)
        val textViewRegistrationDateFrom: TextView = rootView.requireChild(R.id.textViewRegistrationDateFrom)
        val textViewRegistrationDateTo: TextView = rootView.requireChild(R.id.textViewRegistrationDateTo)
        val textViewRegistrationDatesLabel: TextView = rootView.requireChild(R.id.textViewRegistrationDatesLabel)
        val textViewReserveOccupancyLimit: TextView = rootView.requireChild(R.id.textViewReserveOccupancyLimit)
        val textViewReserveOccupancyLimitLabel: TextView = rootView.requireChild(R.id.textViewReserveOccupancyLimitLabel)
        val textViewStatus: TextView = rootView.requireChild(R.id.textViewStatus)
        val textViewStatusLabel: TextView = rootView.requireChild(R.id.textViewStatusLabel)

        // Arguments are positional and must follow the binding constructor's parameter order;
        // several share the TextView type, so reordering them would swap views without a compile
        // error.
        binding = RegistrationsMeetingDatesItemBinding(
                btnExpand,
                btnLocation,
                btnMeetingCartSignIn,
                btnMeetingCartSignInInactive,
                btnMeetingCartSignOff,
                btnMeetingCartSignOffInactive,
                container,
                divider6,
                meetingDatesExpandedContainer,
                statusGroup,
                textViewDate,
                textViewDescription,
                textViewDescriptionLabel,
                textViewLocationBuildingName,
                textViewLocationRoomNumber,
                textViewOccupancyLimit,
                textViewRegistrationDateFrom,
                textViewRegistrationDateTo,
                textViewReserveOccupancyLimit,
                textViewStatus
        )

        // The listener is given the whole row rather than the button, together with the value 3.
        btnExpand.setOnClickListener(ExpandClickListener(this, 3))
        AppUiUtils.setSelectableBackground(container, context, true)
    }
}

/**
 * Searches the views under the receiver, not the receiver itself; the cast to T is unchecked, so a
 * view with the right id but the wrong class fails with ClassCastException where the result is
 * assigned.
 */
private fun <T : View> View.requireChild(viewId: Int): T =
        ViewBindings.findChildViewById(this, viewId) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(viewId)}")
