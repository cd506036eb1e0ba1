package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import json.ApiKeyAnnotation
import json.IgnoreUnknownFields

/**
 * Only guid and media_details are kept; other keys in the response are ignored.
 */
@IgnoreUnknownFields(ignoreUnknown = true)
data class WordpressMedia(
        var guid: WordpressText? = null,
        @ApiKeyAnnotation("media_details")
        var mediaDetails: WordpressMediaDetails? = null
): Serializable
