package pl.edu.velvaro.mobilny.entities.crstests

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Unknown JSON keys are skipped, and every field defaults to null, so a response missing any key
 * still deserializes. Fields without JsonProperty, such as algorithm, map by their property
 * name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TestGradeNodeDetails(
    @JsonProperty("grade_type")
    val gradeType: GradeType? = null,
    val algorithm: String? = null,
    @JsonProperty("algorithm_description")
    val algorithm_description: LangDict? = null,
    @JsonProperty("students_grade")
    val studentGrade: StudentTestGrade? = null,
    @JsonProperty("all_students_grades")
    val allStudentsGrades: List<StudentTestGrade>? = null
) : Serializable
