/*
 * Loads the user's attendance lists together with the course units and class type names needed to
 * label them. The class type index is fetched while the lists and units are requested, and all
 * three are combined into one model.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import app.attendance.UserAttendanceListsModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.userAttendanceLists

class UserAttendanceListsViewModel(arguments: Bundle) : UsosViewModel<UserAttendanceListsModel>(arguments) {
    override val isPersistent = true

    override suspend fun createModel(): UserAttendanceListsModel {
        // Started first and awaited only at the end, so this request overlaps the other two; class
        // types without a name are dropped from the map.
        val courseClasstypesDef = async { getClasstypesIndex().mapNotNull { (id, classtype) -> classtype.name?.let { id to it } }.toMap() }
        val userAttendanceLists = userAttendanceLists()
        // Null ids are skipped and duplicates removed, so each unit is requested only once.
        val courseUnitsIds = userAttendanceLists.map { it.courseUnit.id }.filterNotNull().distinct()
        val courseUnits = getCourseUnit(unitIds = courseUnitsIds, extraFields = listOf("course_id", "course_name"))

        val courseClasstypes = courseClasstypesDef.await()
        return UserAttendanceListsModel(userAttendanceLists, courseUnits, courseClasstypes)
    }
}
