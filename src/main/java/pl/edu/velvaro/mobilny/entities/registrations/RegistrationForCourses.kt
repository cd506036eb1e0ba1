/*
 * Describes one registration with its faculty, status and rounds, read from JSON.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key "id" fills registrationCode. If "rounds" is absent, rounds keeps its emptyList
 * default rather than becoming null.
 */
data class RegistrationForCourses(
        @JsonProperty("id")
        val registrationCode: String? = null,
        val description: LangDict? = null,
        val status: RegistrationStatus? = null,
        val faculty: Unit? = null,
        val rounds: List<RegistrationRound> = emptyList()
) : Serializable
