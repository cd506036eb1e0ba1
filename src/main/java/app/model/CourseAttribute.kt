/*
 * A serializable course attribute: a localized name with its localized values, both optional.
 */
package app.model

import app.model.academic.LocalizedName
import java.io.Serializable

class CourseAttribute(
    val name: LocalizedName? = null,
    val values: List<LocalizedName>? = null
) : Serializable
