package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON keys featured_media and _links map to camel-case names through JsonProperty; other
 * unknown keys are ignored, and every field may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WordpressPost(
        var id: String? = null,
        var title: WordpressText? = null,
        var content: WordpressText? = null,
        @JsonProperty("featured_media")
        var featuredMedia: String? = null,
        var date: String? = null,
        var categories: List<String>? = null,
        var tags: List<String>? = null,
        @JsonProperty("_links")
        var links: Map<String, List<WordpressLink>>? = null
): Serializable
