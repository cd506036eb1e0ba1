/*
 * Builds, for one class group, a count of each student's attendance records per attendance mode.
 * It finds every attendance list for the group's course unit and group number, fetches each list's
 * records, merges them, and then tallies them student by student. The resulting model is marked as
 * not persistent.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import app.attendance.AttendanceSummaryModel
import app.attendance.GroupId
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getAttendance
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists
import kotlinx.coroutines.awaitAll

class AttendanceSummaryViewModel(arguments: Bundle) :
    UsosViewModel<AttendanceSummaryModel>(arguments) {

    val groupId: GroupId = arguments.getSerializable("group_id") as GroupId

    override suspend fun createModel(): AttendanceSummaryModel {
        val attendanceLists = searchAttendanceLists(groupId.courseUnitId, groupId.groupNumber)
        // One request is started per list before any is awaited, so the fetches can overlap;
        // flatten then merges all lists into a single record sequence.
        val attendances = attendanceLists.map { attList ->
            async { getAttendance(attList.id) }
        }.awaitAll().flatten()
        // For example, a student with records present, present and late becomes their user model
        // mapped to {present=2, late=1}; records with no mode are counted under a null key.
        val map = attendances.groupBy { it.student }.map { (student, atts) ->
            UserModel.factory.create(student) to atts.groupBy { it.attendanceMode }
                .mapValues { it.value.size }
        }
        return AttendanceSummaryModel(map.toMap())
    }

    override val isPersistent: Boolean get() {
        return false
    }
}
