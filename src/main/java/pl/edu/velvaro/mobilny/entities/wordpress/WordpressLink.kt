/*
 * Holds the href of one entry in the WordpressPost links map; other JSON keys are ignored.
 */
package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class WordpressLink(val href: String? = null): Serializable
