/*
 * Describes one media item: its guid text and its media_details, whose sizes map leads to
 * MediaSize URLs.
 */
package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown keys are ignored, and either field stays null when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WordpressMedia(
        var guid: WordpressText? = null,
        @JsonProperty("media_details")
        var mediaDetails: WordpressMediaDetails? = null
): Serializable
