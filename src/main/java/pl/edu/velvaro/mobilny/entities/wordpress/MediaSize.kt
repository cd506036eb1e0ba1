package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import json.ApiKeyAnnotation
import json.IgnoreUnknownFields

/**
 * Unknown keys are ignored; only source_url is read from each size.
 */
@IgnoreUnknownFields(ignoreUnknown = true)
data class MediaSize(
        @ApiKeyAnnotation("source_url")
        var sourceUrl: String? = null): Serializable
