/*
 * Carries grading details for a test task node: point bounds as BigDecimal with an Int precision,
 * an algorithm string with a localized description, and student point entries. Unknown JSON keys
 * are ignored.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal

/**
 * The students_points field holds a single StudentTestPoint, while all_students_points holds a
 * list of them. All properties are read-only vals.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TestTaskNodeDetails (
    @JsonProperty("points_min") val pointsMin: BigDecimal? = null,
    @JsonProperty("points_max") val pointsMax: BigDecimal? = null,
    @JsonProperty("points_precision") val pointsPrecision: Int? = null,
    val algorithm: String? = null,
    @JsonProperty("algorithm_description") val algorithm_description: LangDict? = null,
    @JsonProperty("students_points") val students_points: StudentTestPoint? = null,
    @JsonProperty("all_students_points") val allStudentsPoints: List<StudentTestPoint>? = null
) : Serializable
