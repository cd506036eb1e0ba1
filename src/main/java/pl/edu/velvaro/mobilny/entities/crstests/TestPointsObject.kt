/*
 * Holds one points record for a test node, and its annotations bind the snake_case JSON keys
 * node_id, student_id, grader_id and last_changed to camelCase properties.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The points, timestamp and comment values stay raw strings, and every property defaults to null,
 * so the class also has a no-argument constructor.
 */
data class TestPointsObject(
    @JsonProperty("node_id") var nodeId: String? = null,
    @JsonProperty("student_id") var studentId: String? = null,
    @JsonProperty("grader_id") var graderId: String? = null,
    var points: String? = null,
    @JsonProperty("last_changed") var lastChanged: String? = null,
    var comment: String? = null
) : Serializable
