/*
 * Pairs a value with the count read from number_of_values.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Unlike the sibling classes, both fields are non-null with no defaults.
 */
data class TestNodeStats (
    val value: String,

    @JsonProperty("number_of_values")
    val count: Int
) : Serializable
