/*
 * When invoked, it asks the user to confirm in a dialog and, only on confirmation, asks the
 * fragment to revoke the order by its id.
 */
package mcard.actions

import androidx.lifecycle.lifecycleScope
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import app.calendar4.AppUiUtils

class RevokeOrderLauncher(
    val fragment: MCardFragment,
    val order: MCardOrder?
) : () -> Unit {
    override fun invoke() {
        // asks the user for confirmation before revoking the order
        fragment.lifecycleScope.launchWhenResumed {
            val activity = fragment.requireActivity()

            // The user's answer to this dialog decides whether revocation goes ahead.
            val shouldStart = AppUiUtils.confirmWithUser(
                activity.supportFragmentManager,
                fragment.getString(R.string.fragment_mcard_revoke_dialog)
            )

            if (!shouldStart)
                return@launchWhenResumed

            // Nothing happens when the order or its id is null.
            order?.id?.let { fragment.revokeOrder(it) }
        }
    }
}
