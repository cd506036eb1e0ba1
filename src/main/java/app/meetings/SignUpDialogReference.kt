/*
 * Builds and shows the meeting sign-up dialog for one meeting date. It works out whether the user
 * would join the waiting list, fills a reason spinner, and passes the dialog to DialogShowListener
 * once shown. Dismiss and cancel each go to a scroll listener bound to the same binding.
 */
package app.meetings

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import databinding.MeetingRegistrationBinding
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class SignUpDialogReference(
    private val receiver: MeetingDatesFragment
): (MeetingDate, MeetingDatesModel) -> Unit {

    override fun invoke(meetingDate: MeetingDate, viewState: MeetingDatesModel) {
        // True when regular seats remain; for example, a limit of 10 with 8 accepted gives 2 > 0.
        val isRegular = meetingDate.seatsLimit - meetingDate.acceptedParticipantsCount > 0
        // Reserve places count only when no regular seat is left; for example, limit 10, 10
        // accepted, reserve limit 5 and 2 waiting gives true.
        val hasReservePlaces = meetingDate.reserveSeatsLimit - meetingDate.waitingParticipantsCount > 0 && isRegular.not()
        // Because hasReservePlaces already requires isRegular to be false, this is true exactly
        // when hasReservePlaces is, so the example above shows the waiting-list form.
        val showWaitingList = (isRegular && viewState.autoAccept.not() || hasReservePlaces.not()).not()
        val inflater = receiver.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = MeetingRegistrationBinding.inflate(inflater)
        val noReason = receiver.requireContext().getString(R.string.fragment_employee_meeting_adding_participant_meeting_no_reason)
        // The "no reason" entry is always listed first, ahead of the model's substantiations
        val adapter = SubstantiationAdapter(
            receiver.requireContext(),
            listOf(
                Substantiation(
                    ApiField("-13"),
                    ApiField(
                        LangDict(
                            noReason,
                            noReason
                        )
                    ),
                    ApiField.EMPTY
                )
            ) + viewState.substantiations
        )
        binding.meetingReason.adapter = adapter
        val builder = AlertDialog.Builder(receiver.requireContext())
        builder.setTitle(R.string.fragment_meeting_registration_for_meeting_main_list)
        builder.setView(binding.root)
        // The save button gets no listener here; once shown, the dialog goes to DialogShowListener
        // together with the binding, fragment and date.
        builder.setPositiveButton(R.string.save, null)
        builder.setNegativeButton(R.string.cancel, null)
        builder.setOnDismissListener(ScrollOnDismissListener(binding))
        builder.setOnCancelListener(ScrollOnCancelListener(binding))
        if (showWaitingList) {
            val drawable = receiver.requireContext().getDrawable(R.drawable.ic_warning_blue_64dp)
            binding.reserveListDisclaimer.text = HtmlCompat.fromHtml(receiver.getString(R.string.fragment_meeting_waiting_list_disclaimer), HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.reserveListDisclaimer.visibility = View.VISIBLE
            if (drawable != null) {
                // The red tint is applied only when the drawable loaded; otherwise setIcon
                // receives null.
                DrawableCompat.setTint(drawable, Color.RED)
            }
            // Replaces the main-list title set above.
            builder.setTitle(R.string.fragment_meeting_registration_for_waiting_meeting_list)
            builder.setIcon(drawable)
        }
        val dialog = builder.create()
        dialog.setOnShowListener(DialogShowListener(dialog, binding, receiver, meetingDate))
        dialog.show()
    }

}
