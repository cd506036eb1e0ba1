/*
 * Stores the email of the category entry at a selected position as the fragment's recipient
 * address.
 */
package app.umail.ui

import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment

class CategoryEmailSelectedAction(
    private val fragment: UsosMailSendMessageToUnitFragment,
    private val categoryEmails: List<CaseCategoryEmail>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // getOrNull turns an out-of-range index, such as -1, into a null recipient.
        fragment.recipientEmail = categoryEmails.getOrNull(index)?.email
    }
}
