/*
 * Serializable, timestamped pairing of an optional Card with its MCard; the timestamp defaults to
 * the current epoch milliseconds at construction.
 */
package cards

import java.io.Serializable
import java.util.Date

import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard

import app.contracts.Timestamped

data class MCardModel(
        val card: Card?,
        val mcard: MCard,
        override var lastUpdateTimestampMs: Long = Date().time
) : Serializable, Timestamped
