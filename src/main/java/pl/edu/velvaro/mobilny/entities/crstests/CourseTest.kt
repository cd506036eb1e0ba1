package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup

import json.ApiKeyAnnotation

/**
 * Every field defaults to null, so a response that omits a key still builds; the ApiKeyAnnotation
 * gives the snake_case JSON key where it differs from the property name.
 */
data class CourseTest(
    @ApiKeyAnnotation("course_edition")
    val courseEdition: CourseEdition? = null,
    @ApiKeyAnnotation("is_limited_to_groups")
    val isLimitedToGroups: Boolean? = null,
    @ApiKeyAnnotation("class_groups")
    val classGroups: List<ClassGroup>? = null,
    val root: TestNode? = null
) : Serializable
