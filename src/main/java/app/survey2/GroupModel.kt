/*
 * Serializable class group that a survey refers to, with term, course and unit ids and localized
 * names.
 */
package app.survey2

import app.model.academic.LocalizedName
import java.io.Serializable

data class GroupModel(
        val termId: String? = null,
        val courseId: String? = null,
        val groupNumber: String? = null,
        val classType: LocalizedName? = null,
        val courseName: LocalizedName? = null,
        val courseUnitId: String? = null
) : Serializable
