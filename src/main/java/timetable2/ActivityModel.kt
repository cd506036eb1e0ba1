/*
 * Turns raw timetable entries plus lookup maps of users, buildings and course units into flat,
 * serializable activity records. The factory looks up each entry's building and course unit by id.
 * It then copies the entry's own fields and nests a CourseModel and an ActivityLocation built from
 * the entry and those lookups. Every record also keeps the source Timetable it came from.
 */
package timetable2

import app.model.academic.ActivityLocation
import app.model.academic.GeoPoint
import app.model.academic.LocalizedName
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User
import logging.StringUtils
import java.io.Serializable

data class ActivityModel(
    val activityType: ActivityType?,
    val startTime: String?,
    val endTime: String?,
    val groupNumber: String?,
    val course: CourseModel?,
    val name: LangDict?,
    val classTypeId: String?,
    val classTypeName: LangDict?,
    val postalAddress: String?,
    val buildingName: String?,
    val activityLocation: ActivityLocation?,
    val lecturers: List<UserModel>,
    val relatedUsers: List<UserModel>,
    val timetable: Timetable?
) : Serializable {

    /**
     * Gives an instance with every nullable field null and both user lists empty.
     */
    constructor() : this(
            activityType = null,
            startTime = null,
            endTime = null,
            groupNumber = null,
            course = null,
            name = null,
            classTypeId = null,
            classTypeName = null,
            postalAddress = null,
            buildingName = null,
            activityLocation = null,
            lecturers = emptyList(),
            relatedUsers = emptyList(),
            timetable = null
    )

    companion object factory {
        // Any map argument may be null, in which case every lookup into it yields null and the
        // dependent fields are left null or empty instead of failing.
        fun createActivities(
            timetables: List<Timetable>?,
            users: Map<String, User>?,
            locations: Map<String, Building>?,
            courseUnits: Map<String, CourseUnit>?
        ): List<ActivityModel> {

            // A null timetable list gives an empty result.
            val validTimetables = timetables ?: emptyList()

            return validTimetables.mapNotNull { act ->
                val building = locations?.get(act.buildingId)
                // Null when the building id is missing from locations or the building has no
                // location; the GeoPoint built below is then null too.
                val buildingLocation = building?.location
                val courseUnit = courseUnits?.get(act.unitId)
                val postalAddress = building?.postalAddress
                // Building-level localized name, separate from the entry's own buildingName that
                // goes into ActivityLocation below.
                val buildingName = StringUtils.localizeDict(building?.name)

                act?.let {
                    // course.unitId and course.termId come from the looked-up CourseUnit, so both
                    // are null when unitId has no match. lecturers and relatedUsers keep only ids
                    // found in users, in id order, and a null id list gives an empty list.
                    ActivityModel(
                            activityType = it.type,
                            startTime = it.startTime,
                            endTime = it.endTime,
                            groupNumber = it.groupNumber,
                            name = it.name,
                            classTypeId = it.classtypeId,
                            classTypeName = it.classtypeName,
                            course = CourseModel(
                                    it.courseId,
                                    courseUnit?.id,
                                    LocalizedName(it.courseName?.pl, it.courseName?.en),
                                    LocalizedName(it.classtypeName?.pl, it.classtypeName?.en),
                                    it.classtypeId,
                                    courseUnit?.termId),
                            activityLocation = ActivityLocation(it.buildingId,
                                    it.roomNumber,
                                    it.roomId,
                                    LocalizedName(it.buildingName?.pl, it.buildingName?.en),
                                    buildingLocation?.let { GeoPoint(it.longitude, it.latitude) }
                            ),
                            postalAddress = postalAddress,
                            buildingName = buildingName,
                            lecturers = it.lecturersIds?.mapNotNull { users?.get(it)?.let { UserModel.create(it) } } ?: emptyList(),
                            relatedUsers = it.relatedUserIds?.mapNotNull { users?.get(it)?.let { UserModel.create(it) } } ?: emptyList(),
                            timetable = it
                    )
                }
            }
        }
    }
}
