/*
 * Holds one student's grade record, with a manually set gradeValue kept apart from
 * automaticGradeValue, plus comments, who graded, when and whether it may be edited.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All fields are var, so an instance can be changed after deserialization; lastChanged stays a
 * String rather than a parsed date.
 */
data class StudentTestGrade(
    @JsonProperty("grade_value")
    var gradeValue: GradeValue? = null,
    @JsonProperty("automatic_grade_value")
    var automaticGradeValue: GradeValue? = null,
    var comment: String? = null,
    @JsonProperty("private_comment")
    var privateComment: String? = null,
    var grader: User? = null,
    var student: User? = null,
    @JsonProperty("last_changed")
    var lastChanged: String? = null,
    @JsonProperty("is_editable")
    var isEditable: Boolean? = null
) : Serializable
