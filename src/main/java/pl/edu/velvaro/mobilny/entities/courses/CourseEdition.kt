/*
 * Describes one course edition: the course id and name, coordinator and lecturer User lists, two
 * URLs, a term id, and an optionally nested Term and Course. Every field is a nullable var
 * defaulting to null, so deserialization can fill just the keys present, with JsonProperty mapping
 * names such as course_id.
 */
package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

data class CourseEdition(@JsonProperty("course_id") var courseId: String? = null,
                         @JsonProperty("course_name") var courseName: LangDict? = null,
                         var coordinators: List<User>? = null,
                         var lecturers: List<User>? = null,
                         @JsonProperty("homepage_url") var homepageUrl: String? = null,
                         @JsonProperty("profile_url") var profileUrl: String? = null,
                         @JsonProperty("term_id") var termId: String? = null,
                         @JsonProperty("term") var term: Term? = null,
                         @JsonProperty("course") var course: Course? = null
):Serializable
