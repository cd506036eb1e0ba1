/*
 * Carries the URL of one image size, read from the JSON key source_url.
 */
package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Other keys in a size object are ignored rather than failing parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MediaSize(
        @JsonProperty("source_url")
        var sourceUrl: String? = null): Serializable
