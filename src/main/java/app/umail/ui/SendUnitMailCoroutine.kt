/*
 * Sends a mail from the unit fragment to the single email address chosen there, leaving the group,
 * custom and user id fields empty. The subject, text and confirmation checkbox are read from the
 * binding. The response goes to the fragment's handleSendResponse, while an ApiException is shown
 * as a snackbar.
 */
package app.umail.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.sendMail
import app.calendar4.AppUiUtils
import logging.StringUtils
class SendUnitMailCoroutine(
    private val fragment: UsosMailSendMessageToUnitFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        try {
            val binding = fragment.binding
            // recipientEmail must already be set, as CategoryEmailSelectedAction does, because the
            // !! otherwise throws a NullPointerException. That exception is not caught here,
            // although the finally block still hides the sending layout.
            UsosMailSendMessageToUnitFragment.handleSendResponse(
                fragment,
                response = sendMail(
                    title = binding.etUmailSubject.editText?.text.toString(),
                    message = binding.etUmailText.editText?.text.toString(),
                    prgroupIds = "",
                    customIds = "",
                    userIds = "",
                    emails = fragment.recipientEmail!!,
                    sendConfirm = binding.checkbox.isChecked,
                ),
            )
        } catch (e: ApiException) {
            val genericMessage = e.error?.userMessages?.genericMessage
            when {
                genericMessage == null -> AppUiUtils.showSnackbar(
                    fragment.binding.root,
                    R.string.fragment_umail_send_fail,
                    -1,
                )

                else -> AppUiUtils.makeShortSnackbar(
                    fragment.binding.root,
                    StringUtils.toText(genericMessage)
                )
            }
        } finally {
            // Hide the sending indicator whatever the outcome
            fragment.binding.sendingLayout.visibility = View.GONE
        }
    }
}
