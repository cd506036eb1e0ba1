/*
 * When invoked with a MeetingDate, it launches meetingSignOffCoroutine for that date in the
 * fragment's lifecycle scope, deferred until the fragment is at least started.
 */
package app.meetings

import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class SignOffReference(private val receiver: MeetingDatesFragment) : (MeetingDate) -> Unit {
    override fun invoke(meetingDate: MeetingDate) {
        receiver.lifecycleScope.launchWhenStarted {
            receiver.meetingSignOffCoroutine(meetingDate)
        }
    }
}
