/*
 * Builds click listeners for several screens, and AddParticipantClickListener picks one of them by
 * an integer kind. Each factory captures its arguments and does its work only when the returned
 * listener fires. The dispatcher builds a new listener on every click and calls its onClick at
 * once, so nothing is cached between clicks. The attendance-mode listener turns the generic
 * "present" choice into the list's own mode, the participant listener opens a dialog fragment with
 * the meeting data, and the navigate listener starts an external maps intent.
 */
package app.attendance

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.buildings.BuildingModel
import androidx.core.os.bundleOf
import app.employee.meetings.MeetingParticipantsModel
import app.employee.meetings.RefreshParticipantsAction
import search.HeaderSearchResult
import app.calendar4.AppUiUtils
import app.attendance.AttendanceEditDialog as ModeRequest
import pl.edu.aps.mobilny.R
import app.list.items.GenericListAdapter
import app.list.items.GenericListItemContent
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.map.UniversityMapFragment

// "Present" is turned into the presence kind that matches the list mode
fun ModeRequest.toClickListener(listener: (AttendanceMode?) -> Unit) = View.OnClickListener {
    // The first checked button in modeButtons order wins; when none is checked the result is null
    // and is passed to the listener unchanged.
    val selected = modeButtons.find { it.second.isChecked }?.first
    if (selected == AttendanceMode.PRESENCE) {
        // An intramural list turns PRESENCE into INTRAMURAL and a remote list turns it into
        // REMOTE; other choices pass through unchanged.
        val mode = when (mode) {
            AttendanceListMode.INTRAMURAL -> AttendanceMode.INTRAMURAL
            AttendanceListMode.REMOTE -> AttendanceMode.REMOTE
            // This throws while the click is being handled, so the hybrid list must never let the
            // presence button be checked.
            AttendanceListMode.HYBRID -> throw IllegalStateException("Present cannot be checked on hybrid list")
        }
        listener(mode)
    } else {
        listener(selected)
    }
}

fun GenericListAdapter.getItemClickListener(item: GenericListItemContent) = View.OnClickListener {
    onItemClick(item.arguments)
}

fun MeetingParticipantsFragment.getAddParticipantClickListener(model: MeetingParticipantsModel) =
    View.OnClickListener {
        val fragment = AddParticipantFragment()
        // These keys must match the ones AddParticipantFragment reads from its arguments.
        fragment.arguments = bundleOf(
            "SUBSTANTIATIONS" to model.meetingSubstantiations,
            "MEETING_DATE" to model.meetingDate,
            "MEETING" to model.meeting
        )
        // Gives the dialog an action built around this fragment, so the dialog can call back into
        // the participant list.
        fragment.refreshAction = RefreshParticipantsAction(this)
        fragment.show(parentFragmentManager, AddParticipantFragment::class.simpleName)
    }

// Starts Google Maps navigation to the building, or tells the user that the app is missing
fun UniversityMapFragment.getNavigateClickListener(buildingModel: BuildingModel) = View.OnClickListener {
    // The !! throws NullPointerException when the building has no location; the second read relies
    // on the smart cast that follows it.
    val latitude = buildingModel.location!!.latitude
    val longitude = buildingModel.location.longitude
    // A detached fragment has no context, and then the click does nothing.
    val context = this.context
    if (context != null) {
        val uri = Uri.parse("google.navigation:q=$latitude,$longitude")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Restricting the intent to this package makes startActivity throw
        // ActivityNotFoundException when that app is missing, which the catch turns into a
        // message.
        intent.setPackage("com.google.android.apps.maps")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val message = context.getString(R.string.google_maps_not_found)
            AppUiUtils.showMessage(context, message)
        }
    }
}

fun getMoreClickListener(onMoreClick: (Any?) -> Unit, item: HeaderSearchResult) = View.OnClickListener {
    onMoreClick(item.referencedFilterType)
}

/**
 * One click listener for several screens; kind picks the action: 2 adds a meeting participant, 3
 * navigates to a building, and the two-argument form opens more search results.
 */
class AddParticipantClickListener(private val target: Any, private val extra: Any?, private val kind: Int) : View.OnClickListener {
    /**
     * Kind 4 has no branch of its own and falls to the else branch, where the lambda is cast to
     * (Any?) -> Unit.
     */
    constructor(onMoreClick: (Nothing) -> Unit, item: HeaderSearchResult) : this(onMoreClick, item, 4)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) = when (kind) {
        2 -> (target as MeetingParticipantsFragment).getAddParticipantClickListener(extra as MeetingParticipantsModel)
        3 -> (extra as UniversityMapFragment).getNavigateClickListener(target as BuildingModel)
        else -> getMoreClickListener(target as (Any?) -> Unit, extra as HeaderSearchResult)
    }.onClick(v)
}
