/*
 * Holds the user's course lists keyed by string in courseEditions, next to a separate list of
 * terms. Both stay null when their key is missing.
 */
package pl.edu.velvaro.mobilny.entities.courses

import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.entities.Term
import java.io.Serializable

data class UserCourses(
		@JsonProperty("course_editions")
		var courseEditions: Map<String, List<Courses>>? = null,

		@JsonProperty("terms")
		var terms: List<Term>? = null
) : Serializable
