/*
 * Bundles a user's attendance lists with lookup maps for course units and class-type names, and
 * timestamps them with the current time by default.
 */
package app.attendance

import java.util.Date
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import app.contracts.Timestamped

data class UserAttendanceListsModel(
    val lists: List<AttendanceList>,
    val courseUnits: Map<String, CourseUnit>,
    val classtypeIdToNameMap: Map<String, LangDict>,
    override var lastUpdateTimestampMs: Long = Date().time
) : Timestamped
