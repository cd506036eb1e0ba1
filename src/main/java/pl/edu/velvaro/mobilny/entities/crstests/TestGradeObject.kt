/*
 * Carries one grade record that ties a node, a student and a grader to a TestGrade, a last-changed
 * string, and private and public comments. Every property is mutable and defaults to null.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class TestGradeObject(
    @JsonProperty("node_id")
    var nodeId: String? = null,
    @JsonProperty("student_id")
    var studentId: String? = null,
    @JsonProperty("grader_id")
    var graderId: String? = null,
    var grade: TestGrade? = null,
    @JsonProperty("last_changed")
    var lastChanged: String? = null,
    @JsonProperty("private_comment")
    var privateComment: String? = null,
    @JsonProperty("public_comment")
    var public_comment: String? = null
) : Serializable
