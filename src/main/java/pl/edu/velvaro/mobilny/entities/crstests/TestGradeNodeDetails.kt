package pl.edu.velvaro.mobilny.entities.crstests

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import serialization.ApiKeyAnnotation
import serialization.IgnoreUnknownFieldsAnnotation
import java.io.Serializable

/**
 * Unknown JSON keys are skipped, and every field defaults to null, so a response missing any key
 * still deserializes. Fields without ApiKeyAnnotation, such as algorithm, map by their property
 * name.
 */
@IgnoreUnknownFieldsAnnotation(ignoreUnknown = true)
data class TestGradeNodeDetails(
    @ApiKeyAnnotation("grade_type")
    val gradeType: GradeType? = null,
    val algorithm: String? = null,
    @ApiKeyAnnotation("algorithm_description")
    val algorithm_description: LangDict? = null,
    @ApiKeyAnnotation("students_grade")
    val studentGrade: StudentTestGrade? = null,
    @ApiKeyAnnotation("all_students_grades")
    val allStudentsGrades: List<StudentTestGrade>? = null
) : Serializable
