/*
 * Carries one requested grade change for a student's exam report session, with the grade and dates
 * kept as strings.
 */
package app.grades4

import pl.edu.velvaro.mobilny.entities.examrep.Session

/**
 * No timestamp is kept here, unlike the other edit models.
 */
data class GradeSessionEditModel(
        val session: Session?,
        val studentId: String,
        val examrepId: String,
        val sessionNumber: String,
        val newGrade: String?,
        val comment: String,
        val privateComment: String,
        val acquisitionDate: String?
)
