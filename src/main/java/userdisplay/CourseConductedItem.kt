package userdisplay

import app.model.academic.LocalizedName
import java.io.Serializable

/**
 * One course the user conducts in a current term.
 */
class CourseConductedItem : Serializable {
    var courseId: String? = null
    var courseName: LocalizedName? = null
    var termId: String? = null
}
