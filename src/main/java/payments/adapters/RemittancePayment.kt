/*
 * A serializable list entry wrapping one remittance and an optional header. As a plain class, its
 * equality is by identity.
 */
package payments.adapters

import app.list.items.GenericListItem
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.payments.Remittance

class RemittancePayment(
    val remittance: Remittance,
    override val header: Any?
) : Serializable, GenericListItem
