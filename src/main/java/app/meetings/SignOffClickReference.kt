package app.meetings

import androidx.activity.k_2
import app.list.items.ContentItem
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class SignOffClickReference(
    val fragment: MeetingsCartFragment
) : (ContentItem) -> Unit {
    /**
     * Starts the sign-off coroutine for the given registration from the fragment, with the
     * continuation starting out null.
     */
    override fun invoke(meetingRegistration: ContentItem) {
        k_2.f(fragment).j(
            SignOffCoroutine(
                meetingRegistration = meetingRegistration,
                fragment = fragment,
                continuation = null
            )
        )
    }
}
