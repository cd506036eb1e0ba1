/*
 * Holds the error body of an API response. Every field is nullable and defaults to null, and the
 * snake_case keys are mapped to camelCase properties.
 */
package pl.edu.velvaro.mobilny.entities.errors

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped, so extra fields in an error body do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiErrorDescription(
    val error: String? = null,
    val reason: String? = null,
    val message: String? = null,

    @JsonProperty("user_messages")
    val userMessages: ApiErrorUserMessages? = null,

    @JsonProperty("missing_scopes")
    val missingScopes: List<String>? = null
) : Serializable
