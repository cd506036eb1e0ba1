package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field defaults to null, so a response that omits a key still builds; the JsonProperty
 * gives the snake_case JSON key where it differs from the property name.
 */
data class CourseTest(
    @JsonProperty("course_edition")
    val courseEdition: CourseEdition? = null,
    @JsonProperty("is_limited_to_groups")
    val isLimitedToGroups: Boolean? = null,
    @JsonProperty("class_groups")
    val classGroups: List<ClassGroup>? = null,
    val root: TestNode? = null
) : Serializable
