package pl.edu.velvaro.mobilny.entities.crstests

import serialization.ApiKeyAnnotation
import java.io.Serializable

/**
 * All fields are mutable and nullable with null defaults, so an empty response yields an object of
 * nulls. Unlike TestGradeNodeDetails, unknown keys are not marked as ignored here.
 */
data class TestGradeObject(
    @ApiKeyAnnotation("node_id")
    var nodeId: String? = null,
    @ApiKeyAnnotation("student_id")
    var studentId: String? = null,
    @ApiKeyAnnotation("grader_id")
    var graderId: String? = null,
    var grade: TestGrade? = null,
    @ApiKeyAnnotation("last_changed")
    var lastChanged: String? = null,
    @ApiKeyAnnotation("private_comment")
    var privateComment: String? = null,
    @ApiKeyAnnotation("public_comment")
    var public_comment: String? = null
) : Serializable
