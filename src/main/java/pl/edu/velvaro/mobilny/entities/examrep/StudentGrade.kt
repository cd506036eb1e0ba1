/*
 * Records one student's grade in a session: the value, public and private comments, the student
 * and grader, and edit state. When isEditable is false, whyCannotEditGrade holds a reason code.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import pl.edu.velvaro.mobilny.entities.users.User
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class StudentGrade(
    @JsonProperty("grade_value")
    var gradeValue: GradeValue? = null,
    var comment: String? = null,
    @JsonProperty("private_comment")
    var privateComment: String? = null,
    var user: User? = null,
    var grader: User? = null,
    @JsonProperty("last_updated")
    var lastUpdated: String? = null,
    @JsonProperty("examrep_session")
    var session: Session? = null,
    @JsonProperty("is_editable")
    var isEditable: Boolean? = null,
    @JsonProperty("why_cannot_edit")
    var whyCannotEditGrade: WhyCannotEditGrade? = null,
    @JsonProperty("date_acquisition")
    var acquisitionDate: String? = null // date
) : Serializable
