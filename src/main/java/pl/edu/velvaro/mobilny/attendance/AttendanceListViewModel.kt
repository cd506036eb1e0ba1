/*
 * Builds the attendance-list state for one course-unit group. It runs three remote lookups
 * concurrently and merges their results. The group key is read from the arguments and also serves
 * as the cache key for the base view model.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import app.attendance.AttendanceListFragment2
import app.attendance.AttendanceListState
import app.attendance.GroupId
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists

class AttendanceListViewModel(arguments: Bundle) :
    GenericCollectionCachedViewModel<GroupId, AttendanceListState, AttendanceListFragment2>(arguments, AttendanceListFragment2::class) {

    val params: GroupId

    init {
        // A missing "course_unit_id" or "group_number" makes requireNotNull throw during
        // construction.
        params = GroupId(
            requireNotNull(arguments.getString("course_unit_id")),
            requireNotNull(arguments.getString("group_number"))
        )
    }

    override val modelKey: GroupId
        get() = params

    override suspend fun createModel(): AttendanceListState {
        // All three lookups start before any await, so their waits overlap instead of adding up.
        val attendanceListsDeferred = async {
            searchAttendanceLists(params.courseUnitId, params.groupNumber)
        }

        val courseUnitDeferred = async {
            getCourseUnit(listOf(params.courseUnitId), listOf("course_id", "course_name"))[params.courseUnitId]
        }

        val classtypesDeferred = async { getClasstypesIndex() }

        val courseUnit = courseUnitDeferred.await()
        // The class type name stays null if the course unit is missing, has no class type id, or
        // is absent from the index.
        val name = classtypesDeferred.await()[courseUnitDeferred.await()?.classtypeId]?.name
        // Lists are keyed by date, so a later list with the same date replaces the earlier one.
        return AttendanceListState(
            GroupId(params.courseUnitId, params.groupNumber),
            courseUnit,
            name,
            attendanceListsDeferred.await().associateByTo(mutableMapOf()) { it.date })
    }
}
