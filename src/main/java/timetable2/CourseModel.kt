/*
 * Serializable course reference nested in each ActivityModel, whose unitId and termId come from a
 * matched course unit; the no-argument constructor sets all six fields null.
 */
package timetable2

import app.model.academic.LocalizedName
import java.io.Serializable

data class CourseModel(
        val id: String?,
        val unitId: String?,
        val name: LocalizedName?,
        val classtype: LocalizedName?,
        val classtypeId: String?,
        val termId: String?
)
: Serializable {

    constructor() : this(
            id = null,
            unitId = null,
            name = null,
            classtype = null,
            classtypeId = null,
            termId = null
    )
}
