/*
 * Signs the user off from the meeting date stored in a list item, shows a success or error
 * message, then reloads the cart fragment.
 */
package app.meetings

import app.calendar4.AppUiUtils
import app.list.items.ContentItem
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.edu.velvaro.mobilny.usosapi.meetingSignOff
import logging.StringUtils
class SignOffCoroutine(val item: ContentItem, val fragment: MeetingsCartFragment) {

    suspend operator fun invoke() {
        val MEETING_ITEM_KEY = "MEETINGS_CART_FRAGMENT_MEETING"
        // runCatching covers the argument lookup and cast as well as the sign-off call, so a
        // missing entry also ends in the error message.
        val result = runCatching {
            val meetingParticipant = item.arguments[MEETING_ITEM_KEY] as MeetingParticipant
            meetingSignOff(meetingParticipant.meetingDate.id)
        }
        val message = if (result.isSuccess) StringUtils.getGenderedString(fragment.requireContext(), UserModel.current()!!, MeetingsCartFragment.signOffMessages) else fragment.requireContext().getString(
            R.string.fragment_employee_meeting_cart_sign_off_error)
        AppUiUtils.showMessage(
            fragment.requireContext(),
            message
        )
        // The reload runs after either outcome.
        fragment.reload()
    }

}
