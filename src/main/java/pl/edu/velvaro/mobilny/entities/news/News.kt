/*
 * One page of news search results; nextPage stays false unless next_page sets it.
 */
package pl.edu.velvaro.mobilny.entities.news

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class News(
        var items: MutableList<NewsSearchItem>? = null,
        @JsonProperty("next_page")
        var nextPage: Boolean = false
) : Serializable
