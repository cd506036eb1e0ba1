/*
 * Serializable holder of a round list that may be null, timestamped by default with Clock.now() at
 * creation.
 */
package app.registrations

import app.contracts.Timestamped
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import time.Clock

data class RoundsModel(
    val rounds: List<RegistrationRound>?,
    override var lastUpdateTimestampMs: Long = Clock.now()
): Timestamped, Serializable
