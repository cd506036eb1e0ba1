/*
 * Wraps the rendered string that post title, content and media guid objects carry in JSON.
 */
package pl.edu.velvaro.mobilny.entities.wordpress

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class WordpressText(val rendered: String? = null): Serializable
