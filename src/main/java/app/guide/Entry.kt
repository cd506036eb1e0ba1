/*
 * Serializable guide entry: localized title and body, two image references, reading time
 * defaulting to 1, mutable update timestamp.
 */
package app.guide

import app.model.academic.LocalizedName
import java.io.Serializable

data class Entry(
    val id: String? = null,
    val title: LocalizedName? = null,
    val content: LocalizedName? = null,
    val imgUrl: String? = null,
    val imageBig: String? = null,
    val timeToRead: Int = 1,
    var lastUpdateTimestampMs: Long = 0
): Serializable
