/*
 * Describes one grade on a scale: symbol, pass flag, localized name and sort position.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * orderKey is a non-null Int, so a missing key gives 0.
 */
data class TestGrade(
    var symbol: String? = null,
    var passes: Boolean? = null,
    @JsonProperty("decimal_value")
    var decimalValue: String? = null,
    var name: LangDict? = null,
    @JsonProperty("order_key")
    var orderKey: Int = 0
) : Serializable
