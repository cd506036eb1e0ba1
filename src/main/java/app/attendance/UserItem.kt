package app.attendance

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import app.list.items.GenericListItem

/**
 * List row pairing an attendance list with its optional course unit and class type name.
 */
data class UserAttendanceItem(
    val list: AttendanceList,
    val courseUnit: CourseUnit?,
    val classType: LangDict?,
    /**
     * The header given at construction, which may be null.
     */
    override val header: Any?
) : GenericListItem
