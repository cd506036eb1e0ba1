package app.grades4

import app.contracts.Timestamped

import java.io.Serializable
import java.util.Date

import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Session
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade

/**
 * Dane użyte do edycji ocen z danej sesji
 */
data class SessionGradesEditModel(
        var session: Session,
        var grades: List<StudentGrade>,
        var examrep: ExamReport,
        var classtypesIndex: Map<String, Classtype>,
        override var lastUpdateTimestampMs: Long = Date().time
) : Serializable, Timestamped
