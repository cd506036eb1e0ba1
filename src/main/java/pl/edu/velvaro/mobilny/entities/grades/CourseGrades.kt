/*
 * Holds a course's grades as read from JSON by Jackson: report lists per course unit keyed by
 * string, course-level reports, sessions, the course unit and a labelled type.
 */
package pl.edu.velvaro.mobilny.entities.grades

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Session

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable and defaults to null, so JSON keys that are absent stay null;
 * examReportList and id have no annotation and bind by their own names.
 */
data class CourseGrades(
    @JsonProperty("course_units_grades")
    var courseUnitsGrades: Map<String, List<ExamReport>>? = null,

    @JsonProperty("course_grades")
    var courseGrades: List<ExamReport>? = null,

    var examReportList: List<ExamReport>? = null,

    var id: String? = null,

    @JsonProperty("type_description")
    var typeDescription: LangDict? = null,

    @JsonProperty("type_id")
    var typeId: String? = null,

    @JsonProperty("sessions")
    var sessionsList: List<Session>? = null,

    @JsonProperty("course_unit")
    var courseUnit: CourseUnit? = null

) : Serializable
