/*
 * Holds an optional email and email date, null by default, timestamped by Clock.now() on creation.
 */
package app.brimelio.model

import app.contracts.Timestamped
import time.Clock

data class ReceiveAdministrativeDocumentModel(
    var email: String? = null,
    var emailDate: String? = null,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : Timestamped
