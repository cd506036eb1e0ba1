package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import json.IgnoreUnknownFields

/**
 * Unknown keys are ignored; each entry keeps only its href, possibly null.
 */
@IgnoreUnknownFields(ignoreUnknown = true)
data class WordpressLink(val href: String? = null): Serializable
