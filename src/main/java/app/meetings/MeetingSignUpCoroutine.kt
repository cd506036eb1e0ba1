/*
 * Signs the user up for a meeting date using the reason and comment entered in the form. It then
 * shows one of three kinds of snackbar and reloads the fragment. A recognised API error code gives
 * a specific reason, any other failure gives a generic error, and success gives a gendered
 * message.
 */
package app.meetings

import databinding.MeetingRegistrationBinding
import logging.StringUtils
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.meetingSignUp
import app.calendar4.makeShortSnackbar

suspend fun MeetingDatesFragment.meetingSignUpCoroutine(
    date: MeetingDate, form: MeetingRegistrationBinding
) {
    // The casts run inside runCatching. A missing or non-Substantiation reason selection is
    // therefore caught and ends in the generic error.
    val result = runCatching {
        meetingSignUp(date.id,
            (form.meetingReason.selectedItem as Substantiation).id,
            form.commentInput.text.toString())
    }

    // For example, the code "seats_limit_exceeded" fills the with-reason template with the
    // seats-limit text. An unknown code maps to null and falls through to the branch below.
    val message = (result.exceptionOrNull() as? ApiException)?.error?.error?.let {
        when (it) {
            "seats_limit_exceeded" -> R.string.fragment_meetings_error_seats_limit_exceeded
            "user_already_subscribed" -> R.string.fragment_meetings_error_user_already_subscribed
            "meeting_date_ended" -> R.string.fragment_meetings_error_meeting_date_ended
            "meeting_date_not_begun" -> R.string.fragment_meetings_error_meeting_date_not_begun
            "meeting_not_active" -> R.string.fragment_meetings_error_meeting_not_active
            "non_usos_person_email_subscribed" -> R.string.fragment_meetings_error_non_usos_person_email_subscribed
            "no_user_permissions" -> R.string.fragment_meetings_error_no_user_permissions
            else -> null
        }
    }?.let {
        requireContext().getString(
            R.string.fragment_meeting_sign_up_error_message_with_reason, requireContext().getString(it)
        )
    } ?: if (result.exceptionOrNull() == null) {
        StringUtils.genderedString(requireContext(), UserModel.current!!, MeetingDatesFragment.signUpSuccessMessages)
    } else {
        requireContext().getString(R.string.fragment_meeting_date_sign_up_error_message)
    }

    makeShortSnackbar(binding.root, message)
    // Reload runs after every attempt, successful or not.
    reload()
}
