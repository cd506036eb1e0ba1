package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course

import json.ApiKeyAliasAnnotation
import json.ApiKeyAnnotation

/**
 * All fields default to null so a response missing any key still builds. Limits, counts and choice
 * number are kept as strings exactly as the API sends them, so any arithmetic on them must parse
 * first and handle null.
 */
data class CourseRegistrationDetails(
        val course: Course? = null,
        val links: List<Link>? = null,
        val status: CourseRegistrationStatus? = null,
        @ApiKeyAnnotation("term_id")
        val termId: String? = null,
        @ApiKeyAnnotation("term")
        val term: Term? = null,
        @ApiKeyAnnotation("limits")
        val registrationLimit: String? = null,
        @ApiKeyAnnotation("registrations_count")
        val actualRegistered: String? = null,
        @ApiKeyAnnotation("is_linkage_required")
        val isPinRequired: Boolean? = null,
        @ApiKeyAnnotation("user_registration_status")
        val userRegistrationStatus: UserRegistrationStatus? = null,
        @ApiKeyAnnotation("active_registration_round_id")
        val activeRoundId: String? = null,
        @ApiKeyAnnotation("registration_status")
        val registrationStatus: CourseRegistrationStatus? = null,
        // Also accepted under the alternative key "choice_number"
        @ApiKeyAliasAnnotation("choice_number")
        @ApiKeyAnnotation("user_choice_number")
        val userChoiceNumber: String? = null,
        @ApiKeyAnnotation("is_registration_valid")
        val isRegistrationValid: Boolean? = null
) : Serializable
