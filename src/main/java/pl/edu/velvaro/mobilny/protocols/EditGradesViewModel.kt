/*
 * Loads the data for the grade-editing screen and combines it into one SessionGradesEditModel. It
 * starts three requests together: the session with all its grades, the exam report with its full
 * course unit, and the class-type index. The exam report id and session number come from the
 * arguments bundle.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import app.grades4.SessionGradesEditModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getExamrep
import pl.edu.velvaro.mobilny.usosapi.getSession

class EditGradesViewModel(arguments: Bundle) : UsosViewModel<SessionGradesEditModel>(arguments) {
    /**
     * Both arguments are required, and a missing one throws a NullPointerException when the view
     * model is constructed.
     */
    private val examrepId = arguments.getString("EXAMREP_ID")!!
    private val sessionNo = arguments.getString("SESSION_NO")!!

    override suspend fun createModel(): SessionGradesEditModel {
        // All three requests are started before any of them is awaited.
        val session = async {
            // These grade fields are joined with "|" inside the all_grades[...] selector. The
            // acquisition-date fields are added only when FeaturesChecker reports them as
            // available.
            val gradeFields = listOf(
                    "grade_value",
                    "comment",
                    "private_comment",
                    "user",
                    "grader",
                    "last_updated",
                    "is_editable",
                    "why_cannot_edit"
            ) + FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Protocol.AcquisitionDate)
            getSession(
                    examrepId,
                    sessionNo,
                    listOf(
                            "all_grades[${gradeFields.joinToString("|")}]",
                            "is_open",
                            "status",
                            "deadline",
                            "number",
                            "examrep_id",
                            "description"
                    ) + FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Protocol.AcquisitionDateRequired)
            )
        }
        val examReport = async {
            val examrep = getExamrep(
                    examrepId,
                    listOf(
                            "grade_type[values[order_key|symbol|passes]]",
                            "description",
                            "course_edition[term|course[id|name]]",
                            "is_general_report",
                            "course_unit[id]"
                    )
            )

            // The exam report returns its course unit with only an id. When the course unit
            // request yields an entry, the first one replaces that stub. Otherwise the stub stays,
            // and the class type lookup in the fragment finds nothing.
            val courseUnitId = examrep.courseUnit?.id
            if (courseUnitId != null) {
                getCourseUnit(
                        listOfNotNull(courseUnitId)
                ).entries.firstOrNull()?.value?.let { examrep.courseUnit = it }
            }
            return@async examrep
        }
        val classtypesIndex = async {
            getClasstypesIndex()
        }

        // The grades come from the same session result, and an empty list is used when the session
        // has no grades.
        return SessionGradesEditModel(
                session = session.await(),
                grades = session.await().allGrades.orEmpty(),
                examrep = examReport.await(),
                classtypesIndex = classtypesIndex.await()
        )
    }

    override val isPersistent = false
}
