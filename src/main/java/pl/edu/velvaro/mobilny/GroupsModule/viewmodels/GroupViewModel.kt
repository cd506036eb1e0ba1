/*
 * Builds a GroupModel for one class group, identified by a course unit id and group number read
 * from the Bundle. createModel starts several deferred requests through async: group, users, term,
 * meeting dates, buildings, lecturer status and attendance-list count. Some requests depend on
 * others, so users and term wait on the group and buildings wait on the dates. The results are
 * then merged into a single GroupModel, and the pair key is what the cached base class uses to
 * look it up.
 */
package pl.edu.velvaro.mobilny.GroupsModule.viewmodels

import android.os.Bundle

import time.Clock

import app.model.academic.ActivityLocation
import app.model.academic.GeoPoint
import app.model.academic.LocalizedName
import app.model.academic.UserModel

import groups.ClassgroupDateModel
import groups.GroupModel
import groups.PairMap
import groups.ThenByEndTimeComparator as ThenByUserComparator
import groups.StartTimeComparator as UserComparator

import kotlinx.coroutines.CompletableDeferred

import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getGroup
import pl.edu.velvaro.mobilny.usosapi.getGroupMeetingDates
import pl.edu.velvaro.mobilny.usosapi.getTerm
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import pl.edu.velvaro.mobilny.usosapi.isGroupLecturer
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists

import util.buildingIds

/**
 * The base class is parameterized with the Pair key, the produced GroupModel and PairMap as its
 * collection type.
 */
class GroupViewModel(arguments : Bundle) : GenericCollectionCachedViewModel<Pair<String, String>, GroupModel, PairMap>
(arguments, PairMap::class){
    /**
     * Both Bundle arguments are required; `!!` throws a NullPointerException at construction if
     * either is absent.
     */
    val courseUnitId = arguments.getString("COURSE_UNIT_ID")!!
    val groupNumber = arguments.getString("GROUP_NUMBER")!!
    val key = courseUnitId to groupNumber

    override suspend fun createModel(): GroupModel {
        val essentialFields = listOf("course_name", "lecturers", "term_id", "course_unit_id",
                "class_type", "class_type_id", "course_id", "group_number")

        // If the request including participants throws any exception, it is retried without that
        // field; participants is then null and is treated as an empty list further down.
        val groupDef = async {
            try {
                getGroup(courseUnitId, groupNumber, essentialFields + listOf("participants"))
            } catch (e: Exception) {
                // retry without the participants field
                getGroup(courseUnitId, groupNumber, essentialFields)
            }
        }
        val userDef = async {
            with(groupDef.await()) {
                // The union removes duplicates when someone is both lecturer and participant, and
                // null ids are dropped before the lookup.
                getUsersInfo((lecturers.orEmpty().mapNotNull { it.id }
                        union participants.orEmpty().mapNotNull { it.id }).toList())
            }
        }
        val termDef = async {
            // A group without a term id passes an empty string to getTerm.
            getTerm(groupDef.await().termId.orEmpty())
        }
        val datesDef = async {
            getGroupMeetingDates(courseUnitId, groupNumber)
        }
        val buildingsDef = async {
            // Buildings must wait for the meeting dates because their ids come from the dates.
            getBuildingsLocations(datesDef.await().buildingIds(), "pl")
        }
        val isLecturerDef = async {
            isGroupLecturer(courseUnitId, groupNumber)
        }
        // With the Attendance module disabled, an already-completed deferred holding 0 lets the
        // await below stay uniform.
        val attendancesNumberDef =
                if (FeaturesChecker.isEnabled(Feature.Module.Attendance, UserModel.current)) {
                    async {
                        searchAttendanceLists(courseUnitId, groupNumber).size
                    }
                } else {
                    CompletableDeferred(0)
                }

        // Each await rethrows its task's failure, so any failed request makes createModel throw.
        val group = groupDef.await()
        val dates = datesDef.await()
        val term = termDef.await()
        val buildings = buildingsDef.await()
        val users = userDef.await()
        val isLecturer = isLecturerDef.await()
        val attendanceNumber = attendancesNumberDef.await()

        // The imported comparator aliases are combined, with the inner one passed to the outer,
        // and the result orders both user lists.
        val comparator = ThenByUserComparator<UserModel>(UserComparator<UserModel>())
        val courseName = group.courseName
        val classType = group.classType
        val termName = term?.name
        // `let` always returns a model here, so no date is dropped; a date whose building is
        // unknown gets a null point. Null dates produce an empty list.
        val dateModels = dates?.mapNotNull { date ->
            buildings?.get(date.buildingId)?.location.let { buildingLocation ->
                ClassgroupDateModel(
                        date.startTime, date.endTime,
                        ActivityLocation(date.buildingId, date.roomNumber, null,
                                LocalizedName(date.buildingName?.pl, date.buildingName?.en),
                                buildingLocation?.run {
                                    GeoPoint(longitude, latitude)
                                },
                        )
                )
            }
        } ?: emptyList()
        // A user whose id is missing from the users map is skipped, so the list can be shorter
        // than the group's participants.
        val participants = group.participants.orEmpty().mapNotNull { user ->
            users?.get(user.id)?.let { UserModel.fromUser(it) }
        }.sortedWith(comparator)
        val lecturers = group.lecturers.orEmpty().mapNotNull { user ->
            users?.get(user.id)?.let { UserModel.fromUser(it) }
        }.sortedWith(comparator)

        // A missing group number or course id becomes an empty string, and Clock.now() stamps when
        // the model was built.
        return GroupModel(
                LocalizedName(courseName?.pl, courseName?.en),
                group.courseUnitId,
                LocalizedName(classType?.pl, classType?.en),
                group.groupNumber.orEmpty(),
                group.termId,
                group.courseId.orEmpty(),
                group.classTypeId,
                participants,
                lecturers,
                LocalizedName(termName?.pl, termName?.en),
                dateModels,
                isLecturer,
                attendanceNumber,
                Clock.now()
        )
    }

    override val modelKey get() = key
}
