/*
 * Serializable snapshot of a user and their cards, stamped by default with its creation time in
 * epoch milliseconds, which callers may overwrite.
 */
package app.eid.model

import app.contracts.Timestamped
import java.io.Serializable
import java.util.Date
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

data class MyEIdModel(
    val user: User,
    val cards: List<Card>,
    override var lastUpdateTimestampMs: Long = Date().time
) : Serializable, Timestamped
