/*
 * Copies an order's distribution pass to the clipboard when invoked, passing the binding's root
 * view.
 */
package mcard.actions

import databinding.FragmentMcardBinding
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder
import app.calendar4.AppUiUtils

class DistributionPassCopier(
    val order: MCardOrder,
    val host: FragmentMcardBinding
) : () -> Unit {
    override fun invoke() {
        // A null pass becomes an empty string.
        AppUiUtils.copyToClipboard(
            order.distributionPass ?: "",
            host.root
        )
    }
}
