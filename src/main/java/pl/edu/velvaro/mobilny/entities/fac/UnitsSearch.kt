/*
 * Wraps one page of unit search results, and nextPage stays false unless next_page sets it.
 */
package pl.edu.velvaro.mobilny.entities.fac

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

data class UnitsSearch(
    var items: List<Unit>? = null,
    @JsonProperty("next_page")
    var nextPage: Boolean = false
) : Serializable
