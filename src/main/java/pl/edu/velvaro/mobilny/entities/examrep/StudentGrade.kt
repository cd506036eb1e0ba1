package pl.edu.velvaro.mobilny.entities.examrep

import pl.edu.velvaro.mobilny.entities.users.User
import u1.w_2
import java.io.Serializable

/**
 * A StudentGrade can point to a Session whose allGrades contains it again. The generated equals,
 * hashCode and toString would then recurse until the stack overflows.
 */
data class StudentGrade(
    @w_2("grade_value")
    var gradeValue: GradeValue? = null,
    var comment: String? = null,
    @w_2("private_comment")
    var privateComment: String? = null,
    var user: User? = null,
    var grader: User? = null,
    @w_2("last_updated")
    var lastUpdated: String? = null,
    @w_2("examrep_session")
    var session: Session? = null,
    @w_2("is_editable")
    var isEditable: Boolean? = null,
    @w_2("why_cannot_edit")
    var whyCannotEditGrade: WhyCannotEditGrade? = null,
    @w_2("date_acquisition")
    var acquisitionDate: String? = null // date
) : Serializable
