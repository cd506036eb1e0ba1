/*
 * Holds one group's attendance lists together with its course unit and class type name, and
 * records when the snapshot was made.
 */
package app.attendance

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import java.util.Date

/**
 * entries maps string keys to lists. lastUpdateTimestampMs defaults to the wall-clock time in
 * milliseconds at construction and stays writable for Timestamped.
 */
data class AttendanceListState(
    val groupId: GroupId,
    val courseUnit: CourseUnit?,
    val classTypeName: LangDict?,
    val entries: Map<String, AttendanceList>,
    override var lastUpdateTimestampMs: Long = Date().time,
) : Timestamped {

    /**
     * Prints under the label AttendanceListsModel rather than the class name.
     */
    override fun toString(): String =
        "AttendanceListsModel(groupId=$groupId, courseUnit=$courseUnit, classTypeName=$classTypeName, " +
            "entries=$entries, lastUpdateTimestampMs=$lastUpdateTimestampMs)"

    companion object
}
