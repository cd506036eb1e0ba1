/*
 * Wraps one payment account as a serializable list entry with an optional section header.
 */
package payments.adapters

import app.list.items.GenericListItem
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.payments.Account

data class AccountItem(
    val account: Account,
    override val header: Any? = null
) : Serializable, GenericListItem
