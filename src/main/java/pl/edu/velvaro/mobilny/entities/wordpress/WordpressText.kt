package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import json.IgnoreUnknownFields

/**
 * Only the rendered form of a text field is kept.
 */
@IgnoreUnknownFields(ignoreUnknown = true)
data class WordpressText(val rendered: String? = null): Serializable
