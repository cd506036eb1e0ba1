/*
 * One mail history entry with an id, a date kept as a string, a subject and a status; its
 * timestamp defaults to the current time when the object is built.
 */
package app.usos.model

import app.contracts.Timestamped
import java.util.Date
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus

data class UsosMailHistoryItemModel(
    var id: String,
    var date: String,
    var subject: String,
    var status: UmailStatus,
    override var lastUpdateTimestampMs: Long = Date().time
) : Timestamped
