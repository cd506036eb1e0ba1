/*
 * Asks the user to confirm deleting one message. If they confirm, it removes the message, reports
 * success or failure in a snackbar and reloads the history list.
 */
package app.umail.ui

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailHistoryFragment
import pl.edu.velvaro.mobilny.usosapi.removeUserMessages
import app.calendar4.AppUiUtils

class DeleteMailMessageJob(
    private val fragment: UsosMailHistoryFragment,
    private val messageId: String,
) {
    suspend fun execute() {
        val activity = fragment.parentFragmentManager
        val messageText = fragment.requireContext().getString(R.string.fragment_umail_message_delete_confirmation)
        val confirmed = AppUiUtils.confirmWithUser(activity, messageText)

        // A declined prompt leaves both the message and the list untouched.
        if (!confirmed) {
            return
        }

        // runCatching captures any exception from the removal call, so a failure shows the error
        // text instead of propagating, and the list still reloads.
        val deleteResult = runCatching { removeUserMessages(messageIds = listOf(messageId)) }
        val resultTextRes = if (deleteResult.isSuccess) {
            R.string.fragment_umail_message_delete_success
        } else {
            R.string.fragment_umail_message_delete_error
        }

        AppUiUtils.showSnackbar(fragment.requireView(), resultTextRes, -1)

        // Refresh the list of messages
        fragment.reload()
    }
}
