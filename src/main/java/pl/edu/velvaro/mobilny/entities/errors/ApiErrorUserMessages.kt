/*
 * Holds the localized messages of an API error: one generic LangDict and a map of LangDict keyed
 * by field name.
 */
package pl.edu.velvaro.mobilny.entities.errors

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, and absent keys stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiErrorUserMessages(
    @JsonProperty("generic_message")
    val genericMessage: LangDict? = null,

    val fields: Map<String, LangDict>? = null
) : Serializable
