/*
 * Serializable list item that bundles an optional title, user and card with a mutable open flag,
 * and is complete only once all three are non-null.
 */
package app.eid.model

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

data class EidCard(
    val title: String? = null,
    val user:  User?                = null,
    val card: Card? = null,
    var stateOpen: Boolean = false
): Serializable, VisibleItem {
    override fun isComplete(): Boolean = listOf(title, user, card).all { it != null }
}
