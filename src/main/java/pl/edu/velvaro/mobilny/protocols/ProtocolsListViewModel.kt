/*
 * Assembles the protocols list model from three server requests, each wrapped in an `async` call
 * and awaited before the model is built. The course-unit request waits for the grader exams to
 * arrive, since it needs the unit ids they reference.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import app.grades4.ProtocolsListModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getGraderExams

class ProtocolsListViewModel(arguments: Bundle):
        UsosViewModel<ProtocolsListModel>(arguments) {
    override val isPersistent= true
    override suspend fun createModel(): ProtocolsListModel {
        val graderExams=async {getGraderExams(
            listOf("id", "description","sessions",
            "is_general_report","course_edition[course|term[id|name|order_key]]",
                "course_unit[id]"))}
        val classtypes=async{getClasstypesIndex()}
        // Only units that the exams reference are requested, with nulls dropped and duplicates
        // removed: exams pointing to units 5, 5 and none give the request [5].
        val courseUnits=async{getCourseUnit(graderExams.await().mapNotNull{it.courseUnit?.id}.distinct())}
            return ProtocolsListModel(graderExams.await(),classtypes.await(),courseUnits.await())
    }

}
