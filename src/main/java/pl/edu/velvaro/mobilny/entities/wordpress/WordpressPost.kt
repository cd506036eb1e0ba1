package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import json.ApiKeyAnnotation
import json.IgnoreUnknownFields

/**
 * JSON keys featured_media and _links map to camel-case names through ApiKeyAnnotation; other
 * unknown keys are ignored, and every field may be null.
 */
@IgnoreUnknownFields(ignoreUnknown = true)
data class WordpressPost(
        var id: String? = null,
        var title: WordpressText? = null,
        var content: WordpressText? = null,
        @ApiKeyAnnotation("featured_media")
        var featuredMedia: String? = null,
        var date: String? = null,
        var categories: List<String>? = null,
        var tags: List<String>? = null,
        @ApiKeyAnnotation("_links")
        var links: Map<String, List<WordpressLink>>? = null
): Serializable
