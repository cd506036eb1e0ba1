/*
 * Maps size names to MediaSize entries; a missing sizes key leaves the map null.
 */
package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class WordpressMediaDetails(var sizes: Map<String, MediaSize>? = null): Serializable
