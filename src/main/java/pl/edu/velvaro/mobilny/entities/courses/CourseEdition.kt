package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.users.User

import u1.w_2

/**
 * Each field is nullable with a null default; term and course may be absent even when termId or
 * courseId is set. Nested Term, User and Course values must also be Serializable for the whole
 * edition to serialize.
 */
data class CourseEdition(@w_2("course_id") var courseId: String? = null,
                         @w_2("course_name") var courseName: LangDict? = null,
                         var coordinators: List<User>? = null,
                         var lecturers: List<User>? = null,
                         @w_2("homepage_url") var homepageUrl: String? = null,
                         @w_2("profile_url") var profileUrl: String? = null,
                         @w_2("term_id") var termId: String? = null,
                         @w_2("term") var term: Term? = null,
                         @w_2("course") var course: Course? = null
):Serializable
