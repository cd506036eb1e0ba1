/*
 * Builds the mail history model from the user's messages with status SENT, PENDING or ERROR. It
 * keeps each message's id, date, subject and status in the order getUserMessages returns them.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle

import app.usos.model.UsosMailHistoryItemModel
import app.usos.model.UsosMailHistoryModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus
import pl.edu.velvaro.mobilny.usosapi.getUserMessages

class UsosMailHistoryViewModel(arguments: Bundle) : UsosViewModel<UsosMailHistoryModel>(arguments) {
    override val isPersistent = true

    override suspend fun createModel(): UsosMailHistoryModel {
        val messages = getUserMessages(listOf(UmailStatus.SENT, UmailStatus.PENDING, UmailStatus.ERROR))
                .map { UsosMailHistoryItemModel(it.id, it.date, it.subject, it.status) }
        return UsosMailHistoryModel(messages)
    }
}
