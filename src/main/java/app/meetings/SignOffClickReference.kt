/*
 * Runs SignOffCoroutine for the clicked item in the fragment's lifecycle scope; launchWhenStarted
 * pauses the work while the fragment is below STARTED, and the scope cancels it on destroy.
 */
package app.meetings

import androidx.lifecycle.lifecycleScope
import app.list.items.ContentItem
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class SignOffClickReference(
    val fragment: MeetingsCartFragment
) : (ContentItem) -> Unit {
    override fun invoke(meetingRegistration: ContentItem) {
        fragment.lifecycleScope.launchWhenStarted {
            SignOffCoroutine(meetingRegistration, fragment)()
        }
    }
}
