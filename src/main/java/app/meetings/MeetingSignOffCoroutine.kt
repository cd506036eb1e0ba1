/*
 * Signs the user off one meeting date, shows a snackbar with a gendered success text or a generic
 * error, then reloads. runCatching catches any exception from meetingSignOff.
 */
package app.meetings

import logging.StringUtils
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.usosapi.meetingSignOff
import app.calendar4.makeShortSnackbar

suspend fun MeetingDatesFragment.meetingSignOffCoroutine(date: MeetingDate) {
    val result = runCatching {
        meetingSignOff(date.id)
    }

    val message = if (result.exceptionOrNull() == null) {
        // Throws if UserModel.current is null.
        StringUtils.genderedString(requireContext(), UserModel.current!!, MeetingDatesFragment.signOffSuccessMessages)
    } else {
        requireContext().getString(R.string.fragment_meeting_date_sign_off_error_message)
    }
    makeShortSnackbar(binding.root, message)
    // Reload runs whether sign-off succeeded or failed.
    reload()
}
