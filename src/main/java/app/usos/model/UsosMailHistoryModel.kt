/*
 * Wraps a list of history entries with one timestamp, which defaults to the moment the object is
 * created.
 */
package app.usos.model

import app.contracts.Timestamped
import java.util.Date

data class UsosMailHistoryModel(
    val umails: List<UsosMailHistoryItemModel>,
    override var lastUpdateTimestampMs: Long = Date().time
) : Timestamped
