/*
 * Sends a mail written in the send-message fragment to group and custom recipient ids, plus an
 * optional user, and reports the outcome. The subject, text and confirmation checkbox are read
 * from the binding at send time. The response is passed to the fragment's handleSendResponse. An
 * ApiException becomes a snackbar, and the finally block hides the sending layout.
 */
package app.umail.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.sendMail
import app.calendar4.AppUiUtils
import app.usos.model.UserUsosMailModel
import logging.StringUtils
class SendMailCoroutine(
    private val fragment: UsosMailSendMessageFragment,
    private val recipients: List<String>,
    private val ccRecipients: List<String>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used, so launching this object as a coroutine block just runs execute.
     */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        try {
            val binding = fragment.binding
            // The user id comes from the serialized UMAIL_USER argument and is an empty string
            // when that argument is absent or has another type. The direct email field is always
            // empty.
            UsosMailSendMessageFragment.handleSendResponse(
                fragment,
                response = sendMail(
                    title = binding.etUmailSubject.editText?.text.toString(),
                    message = binding.etUmailText.editText?.text.toString(),
                    // Recipient lists are sent pipe-separated
                    prgroupIds = recipients.joinToString("|"),
                    customIds = ccRecipients.joinToString("|"),
                    userIds = (fragment.arguments?.getSerializable("UMAIL_USER") as? UserUsosMailModel)?.id.orEmpty(),
                    emails = "",
                    sendConfirm = binding.checkbox.isChecked,
                )
            )
        } catch (e: ApiException) {
            val genericMessage = e.error?.userMessages?.genericMessage
            // A generic message from the server is preferred; without one, the fixed failure
            // string is shown.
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
