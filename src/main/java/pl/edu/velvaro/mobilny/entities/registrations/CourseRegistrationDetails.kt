/*
 * Holds one course's registration details as Jackson reads them from snake_case JSON. Every
 * property is nullable and defaults to null, so a key missing from the payload leaves its property
 * null.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

data class CourseRegistrationDetails(
        val course: Course? = null,
        val links: List<Link>? = null,
        val status: CourseRegistrationStatus? = null,
        @JsonProperty("term_id")
        val termId: String? = null,
        @JsonProperty("term")
        val term: Term? = null,
        @JsonProperty("limits")
        val registrationLimit: String? = null,
        @JsonProperty("registrations_count")
        val actualRegistered: String? = null,
        @JsonProperty("is_linkage_required")
        val isPinRequired: Boolean? = null,
        @JsonProperty("user_registration_status")
        val userRegistrationStatus: UserRegistrationStatus? = null,
        @JsonProperty("active_registration_round_id")
        val activeRoundId: String? = null,
        @JsonProperty("registration_status")
        val registrationStatus: CourseRegistrationStatus? = null,
        // Also accepted under the alternative key "choice_number"
        @JsonAlias("choice_number")
        @JsonProperty("user_choice_number")
        val userChoiceNumber: String? = null,
        @JsonProperty("is_registration_valid")
        val isRegistrationValid: Boolean? = null,
        @JsonProperty("invalidation_reason")
        val invalidationReason: String? = null
) : Serializable
