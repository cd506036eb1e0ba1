/*
 * Holds one student's point score; points and automaticPoints use BigDecimal, so fractional scores
 * keep exact decimal values.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable
import java.math.BigDecimal

import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike StudentTestGrade, this has no privateComment; a null points value stays distinct from
 * BigDecimal.ZERO.
 */
data class StudentTestPoint(
    var points: BigDecimal? = null,
    @JsonProperty("automatic_points")
    var automaticPoints: BigDecimal? = null,
    var comment: String? = null,
    var grader: User? = null,
    var student: User? = null,
    @JsonProperty("last_changed")
    var lastChanged: String? = null,
    @JsonProperty("is_editable")
    var isEditable: Boolean? = null
) : Serializable
