/*
 * Holds a course together with its lecturers and the user's groups, deserialized from JSON with
 * snake_case keys mapped through @JsonProperty.
 */
package pl.edu.velvaro.mobilny.entities.courses

import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.users.User
import java.io.Serializable

/**
 * Every field is nullable and defaults to null. passingStatus is kept as the raw string from the
 * response.
 */
data class Courses(
        @JsonProperty("course_id")
        var courseId: String? = null,

        @JsonProperty("course_name")
        var courseName: LangDict? = null,

        @JsonProperty("term_id")
        var termId: String? = null,

        var lecturers: List<User>?  = null,

        @JsonProperty("passing_status")
        var passingStatus: String? = null,

        @JsonProperty("user_groups")
        var userGroups: List<Group>? = null

) : Serializable
