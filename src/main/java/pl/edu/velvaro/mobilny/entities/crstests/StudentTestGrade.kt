package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.users.User

import json.ApiKeyAnnotation

/**
 * Holds both gradeValue and automaticGradeValue, so a manually set grade and the automatically
 * computed one are kept side by side; comment and privateComment are separate strings. Every field
 * is nullable with a null default, so fields absent from a response stay null.
 */
data class StudentTestGrade(
    @ApiKeyAnnotation("grade_value")
    var gradeValue: GradeValue? = null,
    @ApiKeyAnnotation("automatic_grade_value")
    var automaticGradeValue: GradeValue? = null,
    var comment: String? = null,
    @ApiKeyAnnotation("private_comment")
    var privateComment: String? = null,
    var grader: User? = null,
    var student: User? = null,
    @ApiKeyAnnotation("last_changed")
    var lastChanged: String? = null,
    @ApiKeyAnnotation("is_editable")
    var isEditable: Boolean? = null
) : Serializable
