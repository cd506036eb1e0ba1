/*
 * Groups the document list; the timestamp defaults to Date().time at construction.
 */
package app.brimelio.model

import app.contracts.Timestamped
import java.util.Date

data class AdministrativeDocumentsModel(
    val documents: List<AdministrativeDocumentModel>,
    override var lastUpdateTimestampMs: Long = Date().time
) : Timestamped
