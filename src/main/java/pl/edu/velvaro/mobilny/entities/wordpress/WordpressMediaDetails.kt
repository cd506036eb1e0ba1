package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import json.IgnoreUnknownFields

/**
 * Sizes map each size name to its MediaSize; null when absent.
 */
@IgnoreUnknownFields(ignoreUnknown = true)
data class WordpressMediaDetails(var sizes: Map<String, MediaSize>? = null): Serializable
