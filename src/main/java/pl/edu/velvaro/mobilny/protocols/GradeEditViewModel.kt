/*
 * Builds the grade-editing model for one student in one protocol, both named by bundle arguments.
 * The user's details are fetched first. The exam report and the student's grades are then both
 * started through async before either is awaited, and their results go into one GradeEditModel.
 * The report is enriched with its full course unit and a localized class type name.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import app.grades4.GradeEditModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getExamrep
import pl.edu.velvaro.mobilny.usosapi.getStudentGrades
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import localization.localized

class GradeEditViewModel(arguments: Bundle) :
        UsosViewModel<GradeEditModel>(arguments) {
    /**
     * Both ids are required: a missing argument throws at construction through the non-null
     * assertion.
     */
    val protocolId: String = arguments.getString("PROTOCOL_ID")!!
    val studentId: String = arguments.getString("STUDENT_ID")!!

    override suspend fun createModel(): GradeEditModel {
        // Fails with IllegalArgumentException when the returned map has no entry under the student
        // id.
        val user = getUsersInfo(listOf(studentId), listOf("id", "first_name", "last_name",
                "titles", "photo_urls[100x100]", "sex", "staff_status", "employment_positions"))[studentId] ?:
                throw IllegalArgumentException("Required value was null.")

        val examReportDeferred = async {
            val examReport = getExamrep(protocolId, listOf("grade_type[values[order_key|symbol|passes]]",
                    "sessions[number|status|description|deadline|is_open]", "description",
                    "course_edition[term|course[id|name]]", "is_general_report", "course_unit[id]"))
            // The report first carries only the unit id; it is swapped for the fetched unit only
            // when that lookup returns an entry, otherwise the id-only unit stays.
            examReport.courseUnit?.id?.let {
                val courseUnit = getCourseUnit(listOfNotNull(examReport.courseUnit?.id))
                courseUnit.entries.firstOrNull()?.value?.let { examReport.courseUnit = it }
            }

            // Replace the class type id with its localized name
            examReport.courseUnit?.classtypeId?.let {
                // An id missing from the index leaves classtypeId holding the raw id.
                val classtypes = getClasstypesIndex()[it]
                classtypes?.name?.let { examReport.courseUnit?.classtypeId = it.localized() }

            }
            examReport
        }

        val gradesDeferred = async {
            getStudentGrades(protocolId, studentId, listOf("grade_value", "comment",
                    "private_comment", "grader[first_name|last_name]", "last_updated", "is_editable",
                    "why_cannot_edit", "examrep_session[number|status|description|deadline|is_open]") +
                    FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Protocol.AcquisitionDate)).map {
                // Each grade gets back-references that hold only ids: the student and, through its
                // session, the protocol's report.
                it.user = User(studentId)
                it.session?.grade = Grade(examReport = ExamReport(protocolId))
                it
            }
        }

        val grades = gradesDeferred.await()
        val examReport = examReportDeferred.await()
        // Grade choices are ordered by orderKey; a report without a grade type or values gives an
        // empty list.
        val gradeValues = examReport.gradeType?.values?.sortedBy { it.orderKey } ?: listOf()
        return GradeEditModel(user, grades, gradeValues,  examReport)
    }

    override val isPersistent: Boolean
        get() = false
}
