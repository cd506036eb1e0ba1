/*
 * Groups one student's grades in an exam report with the grade values that may be chosen, and
 * records when the model was built.
 */
package app.grades4

import app.contracts.Timestamped

import java.util.Date

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * lastUpdateTimestampMs defaults to epoch milliseconds at construction and, as a data-class
 * property, counts in equals and hashCode.
 */
data class GradeEditModel(
        val student: User,
        val sessions: List<StudentGrade>,
        val possibleGrades: List<GradeValue>,
        val examrep: ExamReport,
        override var lastUpdateTimestampMs: Long = Date().time
) : Timestamped
