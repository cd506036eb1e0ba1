/*
 * Holds one exam report as read from JSON, with snake_case keys mapped onto Kotlin properties
 * through Jackson annotations and nested course, session and grade-distribution objects.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable and defaults to null, so keys missing from the JSON stay null and
 * callers must check them; isGeneralReport is a nullable Boolean, giving three states rather than
 * two.
 */
data class ExamReport(
        var id: String? = null,
        var description: LangDict? = null,
        @JsonProperty("type_description")
        var typeDescription: LangDict? = null,
        @JsonProperty("type_id")
        var typeId: String? = null,
        @JsonProperty("sessions")
        var sessionsList: List<Session>? = null,
        @JsonProperty("course_unit")
        var courseUnit:CourseUnit? = null,
        var course: Course? = null,
        @JsonProperty("term_id")
        var termId: String? = null,
        @JsonProperty("grades_distribution")
        var gradesDistribution: List<GradeDistribution>? = null,
        @JsonProperty("is_general_report")
        var isGeneralReport: Boolean? = null,
        @JsonProperty("course_edition")
        var courseEdition: CourseEdition? = null,
        @JsonProperty("grade_type")
        var gradeType: GradeType? = null
) : Serializable
