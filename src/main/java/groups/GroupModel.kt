/*
 * Serializable snapshot of one class group, holding its course, class type, term, group number,
 * people and meeting dates, stamped with its last update time.
 */
package groups

import app.contracts.Timestamped
import app.model.academic.LocalizedName
import app.model.academic.UserModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.groups.Group

/**
 * groupNumber and courseId are never null; they fall back to an empty string when unknown.
 */
data class GroupModel(

    val courseName: LocalizedName? = null,

    val courseUnitId: String? = null,

    val classType: LocalizedName? = null,

    val groupNumber: String = "",

    val termId: String? = null,

    val courseId: String = "",

    val classTypeId: String? = null,

    val participants: List<UserModel> = emptyList(),

    val lecturers: List<UserModel> = emptyList(),

    val termName: LocalizedName? = null,

    val classgroupDates: List<ClassgroupDateModel>? = null,

    val amILecturer: Boolean = false,

    val attendanceListCount: Int = 0,

    override var lastUpdateTimestampMs: Long = 0
): Serializable, Timestamped {
    companion object {
        /**
         * Copies only the identifying fields from a Group, so participants, lecturers, term name,
         * dates, the lecturer flag and the attendance count keep their defaults. Both
         * LocalizedNames are built even when the source name is null, and the timestamp is set to
         * Clock.now().
         */
        fun fromGroup(group: Group) =
            GroupModel(
                courseName = LocalizedName(group.courseName?.pl, group.courseName?.en),
                courseUnitId = group.courseUnitId,
                classType = LocalizedName(group.classType?.pl, group.classType?.en),
                groupNumber = group.groupNumber ?: "",
                termId = group.termId,
                courseId = group.courseId ?: "",
                classTypeId = group.classTypeId,
                lastUpdateTimestampMs = Clock.now()
            )
    }
}
