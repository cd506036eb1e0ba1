/*
 * Shows the mail history as a list, with delete and resend actions on each row supplied to
 * MailHistoryAdapter as callbacks. Deleting runs a DeleteMailMessageJob in the fragment's
 * lifecycle scope, and resending opens the send-message screen with the message id.
 */
package pl.edu.velvaro.mobilny.umail

import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf

import ui.adapters.MailHistoryAdapter
import app.contracts.Timestamped
import app.list.items.GenericListItem
import app.list.items.ContentItem
import app.usos.model.UsosMailHistoryModel
import app.calendar4.addFragment
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.usosapi.removeUserMessages
import app.umail.ui.DeleteMailMessageJob

class UsosMailHistoryFragment : UsosListFragment<UsosMailHistoryViewModel, UsosMailHistoryModel>(UsosMailHistoryViewModel::class) {
    override val navigationItemId get() = R.id.nav_usos_mail
    override val titleResId get() = R.string.fragment_umail_title
    override val noItemsStringId get() = R.string.fragment_umail_tab_history_no_messages
    override val searchHintStringId get() = R.string.fragment_umail_tab_history_search_hint

    /**
     * Reverses the model's order and drops messages with an empty subject; each row carries the
     * whole item under UMAIL.
     */
    override fun buildElements(model: UsosMailHistoryModel): List<GenericListItem> = model.umails.reversed().filter { it.subject.isNotEmpty() }
            .map { ContentItem(it.subject, it.date, arguments = bundleOf("UMAIL" to it)) }

    override fun createAdapter(elements: List<GenericListItem>) =
            MailHistoryAdapter(elements,
                    ::removeMessage,
                    ::resendMessage
            )

    private fun removeMessage(messageId: String) {
        // launchWhenResumed holds the job until the fragment is resumed and cancels it when the
        // lifecycle is destroyed.
        lifecycleScope.launchWhenResumed {
            DeleteMailMessageJob(this@UsosMailHistoryFragment, messageId).execute()
        }
    }

    private fun resendMessage(messageId: String) {
        // The send fragment gets only the id under MESSAGE_ID and is added through the parent
        // fragment manager.
        addFragment(UsosMailSendMessageFragment().apply { arguments = bundleOf("MESSAGE_ID" to messageId) }, parentFragmentManager)
    }
}
