/*
 * Handles a click in the participants list: a participant with a user opens
 * MeetingParticipantFragment, and any other case shows a message. The receiver fragment supplies
 * both the activity's fragment manager and the context, so it must be attached when this is
 * called.
 */
package app.employee.meetings

import android.os.Bundle
import androidx.core.os.bundleOf
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import app.calendar4.showAnimated
import app.calendar4.showMessage

internal class ParticipantItemClickFunction(
    private val receiver: MeetingParticipantsFragment,
) : (Bundle) -> Unit {

    override fun invoke(arguments: Bundle) {
        val participant =
            arguments.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT") as MeetingParticipant?
        if (participant?.user != null) {
            MeetingParticipantFragment().apply {
                // The keys are renamed from the list screen's names to the detail fragment's
                // names, and the values pass through unchanged, so a missing date or meeting
                // arrives as null.
                this.arguments = bundleOf(
                    "MEETING_PARTICIPANT_FRAGMENT_PARTICIPANT" to arguments.get(
                        "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT"
                    ),
                    "MEETING_PARTICIPANT_FRAGMENT_MEETING_DATE" to arguments.get(
                        "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE"
                    ),
                    "MEETING_PARTICIPANT_FRAGMENT_MEETING" to arguments.get(
                        "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING"
                    ),
                )
            }.let {
                it.showAnimated(receiver.requireActivity().supportFragmentManager)
            }
        } else {
            receiver.requireContext().showMessage(
                receiver.requireContext().getString(R.string.fragment_meeting_user_notes_not_from_usos)
            )
        }
    }

}
