/*
 * Serializable state of the registrations screen: the faculties, each faculty's registrations,
 * rounds keyed by string, the selected faculty and the closed-rounds flag. lastUpdateTimestampMs
 * defaults to Clock.now() at creation.
 */
package app.registrations

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import time.Clock
import java.io.Serializable

data class RegistrationsModel(
    val hideClosedRounds: Boolean = true,
    val currentFacultyId: Int = 0,
    val faculties: List<Unit> = emptyList(),
    val registrations: Map<Unit, List<RegistrationForCourses>> = emptyMap(),
    val rounds: Map<String, RoundsModel> = emptyMap(),
    override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, Timestamped
