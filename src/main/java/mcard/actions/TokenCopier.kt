/*
 * Copies the order's token to the clipboard when invoked, with the binding's root view; a null
 * token becomes empty.
 */
package mcard.actions

import databinding.FragmentMcardBinding
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder
import app.calendar4.AppUiUtils

class TokenCopier(
    val order: MCardOrder,
    val host: FragmentMcardBinding
) : () -> Unit {
    override fun invoke() {
        AppUiUtils.copyToClipboard(
            order.token ?: "",
            host.root
        )
    }
}
