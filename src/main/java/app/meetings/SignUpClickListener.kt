/*
 * Handles the save click of a sign-up dialog. Without a chosen reason it shows an error and keeps
 * the dialog open; otherwise it dismisses the dialog and starts the sign-up.
 */
package app.meetings

import androidx.lifecycle.lifecycleScope
import android.view.View
import androidx.appcompat.app.AlertDialog
import databinding.MeetingRegistrationBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class SignUpClickListener(
    val binding: MeetingRegistrationBinding,
    val fragment: MeetingDatesFragment,
    val dialog: AlertDialog,
    val meetingDate: MeetingDate
): View.OnClickListener {

    override fun onClick(view: View) {
        if (binding.meetingReason.selectedItemId == 0L) {
            binding.textViewError.text = fragment.getString(R.string.fragment_meeting_date_sign_up_no_meeting_reason_message)
        } else {
            dialog.dismiss()
            // launchWhenStarted runs the sign-up only while the fragment is at least started and
            // suspends it otherwise.
            fragment.lifecycleScope.launchWhenStarted {
                fragment.meetingSignUpCoroutine(meetingDate, binding)
            }
        }
    }

}
