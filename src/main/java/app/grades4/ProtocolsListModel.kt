/*
 * Holds a list of exam reports with their class types and course units, each looked up by a string
 * key.
 */
package app.grades4

import app.contracts.Timestamped

import java.io.Serializable
import java.util.Date

import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

/**
 * Every field is var, so the lists and maps can be swapped in place, and the timestamp can then be
 * refreshed.
 */
data class ProtocolsListModel(
        var protocols: List<ExamReport>,
        var classtypes: Map<String, Classtype>,
        var units: Map<String, CourseUnit>,
        override var lastUpdateTimestampMs: Long = Date().time
) : Serializable, Timestamped
