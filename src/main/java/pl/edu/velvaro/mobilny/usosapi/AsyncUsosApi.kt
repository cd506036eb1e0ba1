/*
 * Wraps USOS API endpoints as suspend functions that build a string-to-string parameter map and
 * hand it, with a method reference or call object, to asyncApiCall or a loader. Most wrappers go
 * through asyncApiCall, which runs the request via runApiCall and sends any Exception to
 * handleApiException, so they share one error path. Multi-valued parameters are joined with '|'
 * and nested fields use brackets. Optional parameters are either left out of the map or stripped
 * by withoutNullValues. Functions that take date ranges issue one request per range and merge the
 * results with flatten and distinct, while some wrappers pass a Selector.RootSelector as a third
 * argument in place of a fields string.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.text.TextUtils
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlin.reflect.KFunction
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocument
import pl.edu.velvaro.mobilny.entities.attendance.Attendance
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.crstests.StudentTestGrade
import pl.edu.velvaro.mobilny.entities.crstests.StudentTestPoint
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.entities.crstests.UserTests
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroupCreateResponse
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import pl.edu.velvaro.mobilny.entities.examrep.Session
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.exams.Exam
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import pl.edu.velvaro.mobilny.entities.surveys.SurveyUserAnswer
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.entities.tt.ClassgroupDate
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * Sends the participant id as the only parameter, and the value returned by the call is discarded.
 */
suspend fun acceptMeetingParticipant(participantId: String) {
    val params = mutableMapOf(
        Pair("participant_id", participantId)
    )
    asyncApiCall(UsosApiService::acceptMeetingParticipant, params)
}

/**
 * Shared entry point: runs the request through runApiCall and passes any Exception, together with
 * ignoreErrors (false by default), to handleApiException, so the per-endpoint functions need no
 * try/catch of their own.
 */
internal suspend fun <T> asyncApiCall(method: KFunction<T>, params: Map<String, String>, ignoreErrors: Boolean = false): T {
    try {
        return runApiCall(method, params)
    } catch (e: Exception) {
        handleApiException(e, ignoreErrors)
    }
}

suspend fun changeAttendanceListMode(listId: String, mode: AttendanceListMode) =
    asyncApiCall(UsosApiService::changeAttendanceListMode,
            mapOf("list_id" to listId, "mode" to mode.apiValue))

/**
 * Sends only the visibility, so the name and description arguments keep their null defaults and
 * are dropped, leaving node_id and visible_for_students in the request. Because this when is an
 * expression with no else branch, it must cover every TestNodeType value, and adding a value
 * forces a new branch here.
 */
suspend fun changeNodeVisibility(nodeId: String, nodeType: TestNodeType, isVisible: Boolean): String = when (nodeType) {
    TestNodeType.ROOT -> changeTestRootNodeProperties(nodeId, visibleForStudents = isVisible)
    TestNodeType.TASK -> changeTestTaskNodeProperties(nodeId, visibleForStudents = isVisible)
    TestNodeType.GRADE -> changeTestGradeNodeProperties(nodeId, visibleForStudents = isVisible)
    TestNodeType.FOLDER -> changeTestFolderNodeProperties(nodeId, visibleForStudents = isVisible)
}

/**
 * Builds a pair for every property, drops those whose value is null, then unwraps the rest with
 * !!, which cannot fail after the filter. Example: nodeId "7", namePl "A" and visibleForStudents
 * false give {node_id=7, name_pl=A, visible_for_students=false}.
 */
suspend fun changeTestFolderNodeProperties(
    nodeId: String,
    namePl: String? = null,
    nameEn: String? = null,
    visibleForStudents: Boolean?,
    descriptionPl: String? = null,
    descriptionEn: String? = null) = asyncApiCall(UsosApiService::changeTestFolderNodeProperties, listOf(
        "node_id" to nodeId,
        "name_pl" to namePl,
        "name_en" to nameEn,
        "visible_for_students" to visibleForStudents?.toString(),
        "description_pl" to descriptionPl,
        "description_en" to descriptionEn
    ).filter { it.second != null }.map { it.first to it.second!! }.toMap())

/**
 * Follows the same null-dropping pattern as the folder variant but has no description fields. A
 * null visibleForStudents leaves visible_for_students out entirely rather than sending a value.
 */
suspend fun changeTestGradeNodeProperties(
    nodeId: String,
    namePl: String? = null,
    nameEn: String? = null,
    visibleForStudents: Boolean?) = asyncApiCall(UsosApiService::changeTestGradeNodeProperties, listOf(
        "node_id" to nodeId,
        "name_pl" to namePl,
        "name_en" to nameEn,
        "visible_for_students" to visibleForStudents?.toString()
    ).filter { it.second != null }.map { it.first to it.second!! }.toMap())

/**
 * Root nodes take the same six properties as folder nodes, and only non-null arguments reach the
 * request map.
 */
suspend fun changeTestRootNodeProperties(
    nodeId: String,
    namePl: String? = null,
    nameEn: String? = null,
    visibleForStudents: Boolean?,
    descriptionPl: String? = null,
    descriptionEn: String? = null) = asyncApiCall(UsosApiService::changeTestRootNodeProperties, listOf(
        "node_id" to nodeId,
        "name_pl" to namePl,
        "name_en" to nameEn,
        "visible_for_students" to visibleForStudents?.toString(),
        "description_pl" to descriptionPl,
        "description_en" to descriptionEn
    ).filter { it.second != null }.map { it.first to it.second!! }.toMap())

/**
 * Task nodes, like grade nodes, take only names and visibility. With every optional argument null,
 * the request carries node_id alone.
 */
suspend fun changeTestTaskNodeProperties(
    nodeId: String,
    namePl: String? = null,
    nameEn: String? = null,
    visibleForStudents: Boolean?) = asyncApiCall(UsosApiService::changeTestTaskNodeProperties, listOf(
        "node_id" to nodeId,
        "name_pl" to namePl,
        "name_en" to nameEn,
        "visible_for_students" to visibleForStudents?.toString()
    ).filter { it.second != null }.map { it.first to it.second!! }.toMap())

/**
 * Both ids are required and sent exactly as given, with no checks made here.
 */
suspend fun chooseInstallmentPlan(paymentId: String, planId: String) = asyncApiCall(
        UsosApiService::chooseInstallmentPlan,
        mapOf(
            "payment_id" to paymentId,
            "plan_id" to planId
        )
)

/**
 * mode is sent through its apiValue, not its enum name, so the value on the wire depends on
 * AttendanceListMode.apiValue. The date string is passed unchanged.
 */
suspend fun createAttendanceList(courseUnitId: String,
                                 groupNumber: String,
                                 date: String,
                                 mode: AttendanceListMode) =
        asyncApiCall(UsosApiService::createAttendanceList, mapOf(
                "course_unit_id" to courseUnitId,
                "group_number" to groupNumber,
                "date" to date,
                "mode" to mode.apiValue
        ))

/**
 * Unlike createAttendanceList, no date is sent and the mode goes under default_mode, so the same
 * AttendanceListMode value appears under a different key.
 */
suspend fun createAttendanceListFromTimetable(courseUnitId: String,
                                              groupNumber: String,
                                              mode: AttendanceListMode) =
        asyncApiCall(UsosApiService::createAttendanceListFromTt, mapOf(
                "course_unit_id" to courseUnitId,
                "group_number" to groupNumber,
                "default_mode" to mode.apiValue
        ))

/**
 * Each id list is joined with '|', so userIds ["1","2"] becomes "1|2". All four list keys are sent
 * even when their list is empty, and strict is always "false".
 */
suspend fun createCustomGroup(
        name: String,
        primaryGroupIds: List<String> = listOf(),
        customGroupIds: List<String> = listOf(),
        userIds: List<String> = listOf(),
        emails: List<String> = listOf()
): CustomGroupCreateResponse = asyncApiCall(UsosApiService::createCustomGroup, mapOf(
      "name" to name,
      "primary_group_ids" to primaryGroupIds.joinToString("|"),
      "custom_group_ids" to customGroupIds.joinToString("|"),
      "emails" to emails.joinToString("|"),
      "user_ids" to userIds.joinToString("|"),
      "strict" to "false")
)

/**
 * Answers are serialized to JSON before being passed through withoutNullValues with the other
 * fields.
 */
suspend fun fillSurvey(surveyId: String, comment: String, answers: Map<String, SurveyUserAnswer>) = asyncApiCall(UsosApiService::fillSurvey, mutableMapOf(
    "survey_id" to surveyId,
    "answers" to jacksonObjectMapper().writeValueAsString(answers),
    "comment" to comment
).withoutNullValues())

/**
 * Requests a fixed field set, so callers cannot ask for other fields. Adding one means extending
 * this string.
 */
suspend fun getAdministrativeDocuments(): List<AdministrativeDocument> = asyncApiCall(UsosApiService::getAdministrativeDocuments, mapOf(
    "fields" to "id|published_date|delivered_date|status|name|actions|id_blobbox|type|type_name"
))

/**
 * The selector is passed as the third argument in place of a fields string. It expands room with
 * its building's id, name and location.
 */
suspend fun getAllMeetingDates(meetingId: String): List<MeetingDate> = asyncApiCall(UsosApiService::getAllMeetingDates, mapOf(
    "meeting_id" to meetingId
), Selector.RootSelector<MeetingDate>(listOf(
    MeetingDate.id,
    MeetingDate.comment,
    MeetingDate.startTime,
    MeetingDate.endTime,
    MeetingDate.registrationStartTime,
    MeetingDate.registrationEndTime,
    MeetingDate.seatsLimit,
    MeetingDate.reserveSeatsLimit,
    MeetingDate.room(listOf("id", "number", "building[id|name|location]")),
    MeetingDate.acceptedParticipantsCount,
    MeetingDate.waitingParticipantsCount,
    MeetingDate.userStatus,
    MeetingDate.canISignUp,
    MeetingDate.canISignOut
)))

/**
 * A null studentIds becomes a null value in the map. The map is then passed through withoutNullValues
 * before the call, which handles that null entry.
 */
suspend fun getAttendance(listId: String,
                          studentIds: List<String>? = null,
                          fields: Selector.RootSelector<Attendance> = Selector.RootSelector(listOf(
                                  Attendance.student(listOf("id", "first_name", "last_name", "sex", "titles")),
                                  Attendance.attendanceMode,
                                  Attendance.comment
                          ))): List<Attendance> = asyncApiCall(UsosApiService::getAttendance,
        mapOf(
                "list_id" to listId,
                "student_ids" to studentIds?.joinToString("|")
        ).withoutNullValues(),
        fields)

/**
 * Fetches information about the specified user.
 *
 * @param photoSize size suffix appended to the photo_urls field, eg. [100x100]
 * @param userId user to fetch; when null, the current user is fetched
 */
suspend fun getBasicUserData(
    additionalFields: List<String> = listOf(),
    photoSize: String? = "[100x100]",
    userId: String? = null
): User {
    // A mutable map is used so that user_id can be added only when a specific user is requested.
    val params = HashMap<String, String>()
    // photoSize is interpolated directly after photo_urls; a null photoSize omits the suffix.
    var fields = listOf(
        "id",
        "first_name",
        "last_name",
        "titles",
        "sex",
        "email",
        "photo_urls${photoSize.orEmpty()}",
        "staff_status",
        "student_status",
        "employment_positions",
        "employment_functions"
    )
    // Extra fields are appended after the defaults and duplicates are not removed;
    // additionalFields ["id"] sends id twice in the joined string.
    fields += additionalFields
    // With the defaults the joined value reads
    // "id|first_name|...|email|photo_urls[100x100]|staff_status|..." in list order.
    params["fields"] = TextUtils.join("|", fields)
    if (userId != null) {
        params["user_id"] = userId
    }

    // Uses the same getUser endpoint as getUserInfo; only the field list and the optional user_id
    // differ.
    return asyncApiCall(UsosApiService::getUser, params)
}

/**
 * Fetches information about a faculty building.
 *
 * @param buildingId building id
 * @param langpref preferred language, defaults to the application language
 * @param fields fields to fetch
 */
suspend fun getBuilding(
    buildingId: String,
    langpref: String = getApplicationLang(),
    fields: List<String> = listOf("id")
): Building {
    // fields defaults to just id, so other building data is requested only when the caller names
    // it. langpref is always sent.
    val params = mapOf(
        "building_id" to buildingId,
        "langpref" to langpref,
        "fields" to TextUtils.join("|", fields)
    )

    return asyncApiCall(UsosApiService::getBuilding, params)
}

/**
 * Fetches information about faculty buildings.
 *
 * @param buildingsIds ids of needed buildings
 * @param langpref preferred language, defaults to the application language
 * @param additionalFields fields fetched in addition to "id"
 */
suspend fun getBuildings(
    buildingsIds: Iterable<String>,
    langpref: String = getApplicationLang(),
    additionalFields: List<String> = listOf()
): Map<String, Building> {
    val params = HashMap<String, String>()
    // Ids are joined in iteration order from the given Iterable.
    params["building_ids"] = TextUtils.join("|", buildingsIds)
    // id is always appended last, so additionalFields ["name","location"] gives
    // "name|location|id". Passing "id" as well sends it twice.
    params["fields"] = TextUtils.join("|", additionalFields + listOf("id"))
    params["langpref"] = langpref;

    return asyncApiCall(UsosApiService::getBuildings, params)
}

/**
 * Fetches information about all buildings.
 *
 * @param faculties ids of needed faculties; null entries are skipped
 * @param additionalFields fields fetched in addition to "id|name|location|marker_style"
 */
suspend fun getBuildingsIndex(
    faculties: List<String?>? = null,
    additionalFields: List<String> = listOf()
): List<Building> {
    val params = HashMap<String, String>()
    // The four base fields always come first, and any extras follow in the order given.
    val fields = listOf("id", "name", "location", "marker_style") + additionalFields
    params["fields"] = TextUtils.join("|", fields)

    // A null list leaves fac_ids out. A non-null list has its null entries removed first, so
    // [null, "X"] sends "X".
    if (faculties != null) {
        params["fac_ids"] = TextUtils.join("|", faculties.filterNotNull())
    }

    return asyncApiCall(UsosApiService::getBuildingsIndex, params)
}

/**
 * Makes one request per date range: ranges [(a,b),(c,d)] produce two parameter maps that differ
 * only in start_date and end_date. An empty list yields an empty result without any request.
 */
suspend fun getCalendarEntries(facultyId: String, dateRanges: List<Pair<String, String>>): List<CalendarEntry> {
    return dateRanges.map { (start, end) ->
        mapOf(
            "faculty_id" to facultyId,
            "start_date" to start,
            "end_date" to end,
            "fields" to "id|name|start_date|end_date|type|is_day_off"
        )
    }.map { params ->
        coroutineScope {
            // coroutineScope waits for its async child before returning, so each range's request
            // finishes before the next map step starts, and the deferreds are already complete
            // when awaitAll runs. flatten merges the per-range lists, and distinct drops entries
            // that are equal by equals, such as ones repeated across overlapping ranges.
            async { asyncApiCall(UsosApiService::getCalendarEntries, params) }
        }
    }.awaitAll().flatten().distinct()
}

/**
 * Fetches information about available cases emails.
 *
 * @param lang one of {pl, en}
 */
suspend fun getCasesCategories(lang: String): List<CaseCategoryEmail> {
    // caseCategory is selected with a lambda choosing id and name, while faculty uses a string
    // list with only id.
    val selector = Selector.RootSelector<CaseCategoryEmail>(
        listOf(
            CaseCategoryEmail.id,
            CaseCategoryEmail.email,
            CaseCategoryEmail.emailDescription,
            CaseCategoryEmail.isActive,
            CaseCategoryEmail.faculty(listOf("id")),
            CaseCategoryEmail.caseCategory { listOf(id, name) }
        )
    )

    val params = mapOf(
        "lang" to lang
    )

    // lang is sent as given, with no check here that it is pl or en.
    return asyncApiCall(UsosApiService::getCaseCategories, params, selector)
}

/**
 * Fetches [Course] data from USOS API.
 *
 * @param courseId course identifier
 * @param fields Course fields to fetch
 */
suspend fun getCourse(courseId: String, fields: List<String>): Course {
    // fields are joined with '|', so ["id","name"] becomes "id|name".
    val params = mapOf("course_id" to courseId, "fields" to fields.joinToString("|"))
    return asyncApiCall(UsosApiService::getCourse, params)
}

/**
 * Fetches [CourseEdition] data from USOS API.
 */
suspend fun getCourseEdition(courseId: String, termId: String): CourseEdition {
    val params = HashMap<String, String>()
    params["course_id"] = courseId
    params["term_id"] = termId
    // Only coordinators and lecturers are requested, and callers cannot widen this list.
    params["fields"] = "coordinators|lecturers"
    return asyncApiCall(UsosApiService::getCourseEdition, params)
}

/**
 * Fetches [Meeting] data from USOS API
 */
suspend fun getCourseMeetings(courseId: String): List<Meeting> {
    // The selector asks for the faculty's id and name and the lecturer's id and names, and nothing
    // deeper.
    return asyncApiCall(
        UsosApiService::getCourseMeetings,
        mapOf("course_id" to courseId),
        Selector.RootSelector<Meeting>(
            listOf(
                Meeting.id,
                Meeting.name,
                Meeting.comment,
                Meeting.faculty(listOf("id", "name")),
                Meeting.open,
                Meeting.canIAttend,
                Meeting.state,
                Meeting.substantiationChoiceMode,
                Meeting.soonestDatetime,
                Meeting.lecturer(listOf("id", "first_name", "last_name"))
            )
        )
    )
}

/**
 * Fetches [RegistrationRound] data from USOS API.
 */
suspend fun getCourseRegistrationRounds(registrationID: String): List<RegistrationRound> {
    val params = mapOf(
        "registration_id" to registrationID,
        "fields" to "end_date|registration_mode|start_date|name|id|status|selection_limit"
    )

    return asyncApiCall(UsosApiService::getCourseRegistrationRounds, params)
}

/**
 *  Fetches timetable data for given course edition for given [days] days, from [startDate] date
 */
suspend fun getCourseTimetable(courseId: String, termId: String, startDate: String?, days: Int = 7): List<TimetableCourseEdition> {
    // A HashMap is used so that start can be added only when startDate is non-null.
    val params = HashMap<String, String>()
    params["course_id"] = courseId
    params["term_id"] = termId
    // A null startDate leaves the start key out entirely.
    if (startDate != null)
        params["start"] = startDate
    // days defaults to 7 and is sent as its decimal string, so 14 becomes "14".
    params["days"] = days.toString()
    params["fields"] = "start_time|end_time|building_name|room_number|building_id|classtype_name|group_number|classtype_id|unit_id"

    return asyncApiCall(UsosApiService::getTimetableCourseEdition, params)
}

/**
 * Fetches course unit data from USOS API
 */
suspend fun getCourseUnit(unitIds: Iterable<String>, extraFields: List<String> = listOf()): Map<String, CourseUnit> {
    val params = HashMap<String, String>()
    params["unit_ids"] = TextUtils.join("|", unitIds)
    // id, term_id and classtype_id always come first, so extraFields ["groups"] gives
    // "id|term_id|classtype_id|groups".
    params["fields"] = (listOf("id", "term_id", "classtype_id") + extraFields).joinToString("|")

    return asyncApiCall(UsosApiService::getCoursesUnits, params)
}

suspend fun getCoursesCart(): List<CourseRegistrationDetails> {
    // Nested fields use brackets inside one '|'-joined string; links expands both programme and
    // stage with id and name.
    val params = mapOf(
        "fields" to listOf(
            "course",
            "term[id]",
            "user_registration_status",
            "links[programme[id|name]|stage[id|name]]",
            "choice_number",
            "registration_status",
            "is_registration_valid",
            "active_registration_round_id",
            "registrations_count",
            "limits"
        ).joinToString("|")
    )

    return asyncApiCall(UsosApiService::getCoursesCart, params)
}

suspend fun getExamsRegistrations(dateRanges: List<Pair<String, String>>): List<Exam> {
    // Builds one user-related parameter map per date range, with it.first as start_date and
    // it.second as end_date. distinct later removes exams returned by more than one range, and an
    // empty list of ranges makes no request.
    val defaultParams = dateRanges.map {
        mapOf(
            "user_related" to "true",
            "start_date" to it.first,
            "end_date" to it.second,
            "fields" to "id|name|term|course|registration_start|registration_end|description"
        )
    }
    // Each date range gets its own scope, so the requests complete one after another.
    return defaultParams.map { coroutineScope { async { examsRegistrations(it) } } }.awaitAll().flatten().distinct()
}

/**
 * Both parameters default to empty lists and are still sent as joined values. The call goes
 * through FacultiesRef rather than a UsosApiService method reference.
 */
suspend fun getFaculties(
    facultiesIds: Iterable<String> = emptyList(),
    fields: List<String> = emptyList()
): Map<String, pl.edu.velvaro.mobilny.entities.fac.Unit> =
    asyncApiCall(FacultiesRef, hashMapOf(
        "fac_ids" to TextUtils.join("|", facultiesIds),
        "fields" to TextUtils.join("|", fields)
    ))

/**
 * name and id always come before additionalFields in the joined fields string.
 */
suspend fun getFaculty(facultyId: String, additionalFields: List<String> = listOf()): pl.edu.velvaro.mobilny.entities.fac.Unit =
    asyncApiCall(UnitRef, hashMapOf(
        "fac_id" to facultyId,
        "fields" to TextUtils.join("|", listOf("name", "id") + additionalFields)
    ))


/**
 * Here fields is taken as a ready '|'-joined string, unlike most wrappers, which join a list
 * themselves.
 */
suspend fun getGrade(examId: String, examSessionNumber: String, fields: String): Grade =
    asyncApiCall(GradeCall, hashMapOf(
            "exam_id" to examId,
            "exam_session_number" to examSessionNumber,
            "fields" to fields
    ))

/**
 * The default fields are id, name and values, and type_id goes out under grade_type_id.
 */
suspend fun getGradeType(type_id: String, fields: List<String> = listOf("id", "name", "values")): GradeType =
    asyncApiCall(GradeTypeCall, mapOf(
            "grade_type_id" to type_id,
            "fields" to TextUtils.join("|", fields)
    ))

suspend fun getGraderExams(fields: List<String>?, onlyWritable: Boolean = false, activeTermsOnly: Boolean = false): List<ExamReport> =
    asyncApiCall(GraderExamsCall, hashMapOf<String, String>().apply {
        // A null fields leaves the key out, while the two flags below are always sent as "true" or
        // "false".
        fields?.let {put("fields", TextUtils.join("|", it))}
        put("only_writable", onlyWritable.toString())
        put("active_terms_only", activeTermsOnly.toString())
    })

/**
 * Returns a two-level map, and terms are joined with '|' in iteration order.
 */
suspend fun getGrades(
    terms: Iterable<String>, fields: List<String>): Map<String, Map<String, List<ExamReport>>> =
        asyncApiCall(UsosApiService::getCourseGrades2, hashMapOf(
            "fields" to TextUtils.join("|", fields),
            "term_ids" to TextUtils.join("|", terms)
        ))

/**
 * course_unit_id and group_number are sent together with the '|'-joined fields.
 */
suspend fun getGroup(
    courseUnitId: String, groupNumber: String, fields: List<String>): pl.edu.velvaro.mobilny.entities.groups.Group =
        asyncApiCall(UsosApiService::getGroup, hashMapOf(
            "course_unit_id" to courseUnitId,
            "group_number" to groupNumber,
            "fields" to TextUtils.join("|", fields)
        ))

/**
 * The key is unit_id even though the argument is named courseUnitId, because the key must match
 * the endpoint, not the Kotlin name.
 */
suspend fun getGroupMeetingDates(courseUnitId: String, groupNumber: String): List<ClassgroupDate> =
    asyncApiCall(UsosApiService::getClassgroupDates, hashMapOf(
        "unit_id" to courseUnitId,
        "group_number" to groupNumber,
        "fields" to "start_time|end_time|building_name|building_id|room_number"
    ))

/**
 * Takes no arguments, so the field set is fixed; exam_report expands to id and course.
 */
suspend fun getLatestGrade(): List<Grade> =
    asyncApiCall(UsosApiService::getLatestGrade, hashMapOf("fields" to "value_symbol|exam_report[id|course]|date_modified"))


/**
 * The default fields nest course_edition, class_groups and root. active_terms_only is always
 * "false" whatever fields are passed.
 */
suspend fun getLecturerTestsList(fields: List<String> = listOf(
        "course_edition[course|term]",
        "is_limited_to_groups",
        "class_groups[number|course_unit_id]",
        "root[id|name|description]"
)): List<CourseTest> = asyncApiCall(UsosApiService::getLecturerTestsList, mapOf(
            "active_terms_only" to "false",
            "fields" to TextUtils.join("|", fields)
))

/**
 * Fetches a single meeting with term and autoAccept, which getCourseMeetings does not request, but
 * gives the lecturer only by id.
 */
suspend fun getMeeting(meetingId: String): Meeting = asyncApiCall(UsosApiService::getMeeting, mapOf(
        "meeting_id" to meetingId
), Selector.RootSelector(listOf(
            Meeting.id,
            Meeting.name,
            Meeting.comment,
            Meeting.faculty(listOf("id", "name")),
            Meeting.term(listOf("id", "name")),
            Meeting.open,
            Meeting.state,
            Meeting.substantiationChoiceMode,
            Meeting.lecturer(listOf("id")),
            Meeting.autoAccept
)))

/**
 * All three values are non-null, and days is sent as its decimal string. Nested meeting data is
 * described by MeetingSelector.
 */
suspend fun getMeetingCalendarTimetable(lecturerId: String, startDate: String, days: Int): List<MeetingDate> =
    asyncApiCall(UsosApiService::meetingsMeetingCalendar,
        mapOf(
            "lecturer_id" to lecturerId,
            "start" to startDate,
            "days" to days.toString()
        ).withoutNullValues(),
        Selector.RootSelector(listOf(
                MeetingDate.id,
                MeetingDate.comment,
                MeetingDate.startTime,
                MeetingDate.endTime,
                MeetingDate.registrationStartTime,
                MeetingDate.registrationEndTime,
                MeetingDate.seatsLimit,
                MeetingDate.reserveSeatsLimit,
                MeetingDate.room(listOf("id", "number", "building[id|name|location]")),
                MeetingDate.acceptedParticipantsCount,
                MeetingDate.waitingParticipantsCount,
                MeetingDate.meeting(MeetingSelector)
        ))
    )

suspend fun getOauthRequestToken(redirectUrl: String, scopes: List<String> = UsosApi.defaultScopes,
    checkSupportedScopes: Boolean = true
): String {
    // Starts as the requested scopes and is narrowed only when checkSupportedScopes is true.
    var scopesToRequest = scopes
    if (checkSupportedScopes) {
        // Calls getUsosApiInfo first, then keeps only the scopes that UsosApi.isScopeSupported
        // accepts for the reported machineVersion; scopes [a,b] with b unsupported send "a". If
        // machineVersion is null, orEmpty turns the result into an empty list, so no scopes are
        // requested.
        scopesToRequest = getUsosApiInfo().machineVersion?.let { machineVersion ->
            scopes.filter { scope -> UsosApi.isScopeSupported(scope, machineVersion) }
        }.orEmpty()
    }
    // oauth_callback carries redirectUrl unchanged, and the filtered scopes are joined with '|'.
    val params = mapOf(
            "oauth_callback" to redirectUrl,
            "scopes" to TextUtils.join("|", scopesToRequest)
    )
    return asyncApiCall(UsosApiService::getRequestToken, params)
}

suspend fun getPrimaryGroups(groups: List<String>,
        fields: Selector.RootSelector<PrimaryGroup>): Map<String, PrimaryGroup> {
    // Only the ids go into params; the fields come from the selector passed as the third argument.
    val params = mapOf("primary_group_ids" to groups.joinToString("|"))
    return asyncApiCall(UsosApiService::getPrimaryGroups, params, fields)
}

suspend fun getProgrammesInfo(programmesIds: Iterable<String>,
        fields: List<String> = listOf("faculty[id]")): Map<String, Programme> {

    // The default field faculty[id] is a nested field holding only the faculty id.
    val params = HashMap<String, String>()
    params["programme_ids"] = TextUtils.join("|", programmesIds)
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(UsosApiService::getProgrammes, params)
}

suspend fun getRegistrationRoundCourses(registrationRoundID: String): List<CourseRegistrationDetails> {
    // course is narrowed to id, name and fac_id, and registration_round_id is the only filter.
    val params = mapOf(
        "registration_round_id" to registrationRoundID,
        "fields" to listOf(
                "course[id|name|fac_id]",
                "term_id",
                "status",
                "limits",
                "is_linkage_required",
                "registrations_count",
                "user_registration_status",
                "user_choice_number",
                "is_registration_valid"
        ).joinToString("|")
    )
    return asyncApiCall(UsosApiService::getRegistrationRoundCourses, params)
}

suspend fun getRegistrationRounds(facultyId: String?,
    dateRanges: List<Pair<String, String>>): List<RegistrationRound> {
    // Each date range becomes one parameter map. faculty_id is merged in with + only when
    // facultyId is non-null, so a null faculty sends no faculty_id key.
    val paramsSets = dateRanges.map { pair ->
        val (dateFrom, dateTo) = pair
        return@map mapOf(
                "user_related" to "true",
                "start_date" to dateFrom,
                "end_date" to dateTo,
                "fields" to "id|name|start_date|end_date|registration[id|description]"
        ) + if (facultyId != null) mapOf("faculty_id" to facultyId) else mapOf()

    }
    // Runs RegistrationRoundsLoader once per map, each inside its own coroutineScope, which
    // completes before the next map starts. flatten and distinct merge the results and drop equal
    // rounds returned by overlapping ranges, and empty dateRanges give an empty list.
    return paramsSets.map { params ->
        coroutineScope { async { RegistrationRoundsLoader(params)() } }
    }.awaitAll().flatten().distinct()
}

suspend fun getRoom(roomId: String, fields: List<String>): Room {
    val params = mapOf("room_id" to roomId, "fields" to TextUtils.join("|", fields))
    return asyncApiCall(UsosApiService::getRoom, params)
}

suspend fun getRoomTimetable(date: String, roomId: String, days: Int): List<Timetable> {
    // The fixed field list includes type, lecturer_ids and room_id, which getStaffTimetable does
    // not request.
    val fields = listOf("type", "start_time", "end_time", "course_id", "course_name", "classtype_name",
            "lecturer_ids", "building_name", "building_id", "room_number", "room_id", "unit_id",
            "classtype_id", "group_number")
    // date goes out as start and is required here, unlike in getStaffTimetable. days is converted
    // to a string.
    val params = mapOf(
            "fields" to TextUtils.join("|", fields),
            "days" to days.toString(),
            "start" to date,
            "room_id" to roomId
    )
    return asyncApiCall(UsosApiService::getRoomTimetable, params)
}

suspend fun getSession(examrepId: String, number: String, fields: List<String>): Session {
    val params = HashMap<String, String>()
    params["examrep_id"] = examrepId
    // The session number is sent under examrep_session_number as a String, whereas getStudentGrade
    // takes the same value as an Int.
    params["examrep_session_number"] = number
    params["fields"] = TextUtils.join("|", fields)

    return asyncApiCall(sessionReference, params)
}

suspend fun getSignableDiplomaExamReports(
        fields: List<String> = listOf("id", "name", "status", "theses[id|type|titles]")
): List<DiplomaExamReport> {
    // The default fields include theses with id, type and titles.
    val params = mapOf("fields" to TextUtils.join("|", fields))
    return asyncApiCall(signableDiplomaExamReportsReference, params)
}

suspend fun getStaffTimetable(userId: String, startDate: String?, days: Int): List<Timetable> {
    val params = HashMap<String, String>()
    params["user_id"] = userId
    // A null startDate leaves start out of the map.
    if (startDate != null)
        params["start"] = startDate
    params["days"] = days.toString()
    // The fields string is split across two literals, and the joined value has no space at the
    // break.
    params["fields"] = "start_time|end_time|course_id|course_name|classtype_name|" +
            "building_name|building_id|room_number|unit_id|classtype_id|group_number"
    return asyncApiCall(timetableStaffReference, params)
}

suspend fun getStudentGrade(examrepId: String, session_number: Int, userId: String,
    fields: List<String>?): StudentGrade {
    val params = HashMap<String, String>()
    params["examrep_id"] = examrepId
    // The Int session number becomes its decimal string, so 2 becomes "2".
    params["examrep_session_number"] = session_number.toString()
    params["student_id"] = userId
    // A null fields leaves the fields key out instead of sending an empty join.
    if (fields != null)
        params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(studentGradeRef, params)
}

suspend fun getStudentGrades(examrepId: String, userId: String,
    fields: List<String>?): List<StudentGrade> {
    val params = HashMap<String, String>()
    params["examrep_id"] = examrepId
    params["student_id"] = userId
    // Works like getStudentGrade but without a session number, and a null fields leaves the key
    // out.
    if (fields != null)
        params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(studentGradesRef, params)
}

suspend fun getStudentProgrammes(studentId: String, activeOnly: Boolean): List<StudentProgramme> {
    val params = HashMap<String, String>()
    params["fields"] = "id|programme"
    // activeOnly maps to the literal "true" or "false".
    params["active_only"] = if (activeOnly) "true" else "false"
    params["user_id"] = studentId
    return asyncApiCall(ProgsStudentRef, params)
}

suspend fun getStudentTestGrade(nodeId: String): StudentTestGrade {
    // Requests grade_value, whereas getStudentTestPoint asks for points; the other three fields
    // are shared.
    val params = mapOf(
        "node_id" to nodeId,
        "fields" to "grade_value|comment|grader|last_changed"
    )
    return asyncApiCall(StudentTestGradeRef, params)
}

suspend fun getStudentTestPoint(nodeId: String): StudentTestPoint {
    val params = mapOf(
            "node_id" to nodeId,
            "fields" to "points|comment|grader|last_changed"
    )
    return asyncApiCall(StudentTestPointRef, params)
}

suspend fun getStudentTestsList(): UserTests {
    val params = HashMap<String, String>()
    // Only tests and terms are requested, and the caller cannot change this.
    params["fields"] = "tests|terms"
    return asyncApiCall(StudentTestsListCall, params)
}

suspend fun getSurvey(surveyId: String, fields: List<String>): Survey {
    val params = HashMap<String, String>()
    params["survey_id"] = surveyId
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(SurveyCall, params)
}

suspend fun getSurveys(surveyIds: List<String>, fields: List<String> = listOf()): Map<String, Survey> {
    val params = HashMap<String, String>()
    // Ids are joined with '|', so ["3","4"] becomes "3|4"; fields defaults to an empty list.
    params["survey_ids"] = TextUtils.join("|", surveyIds)
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(SurveysCall, params)
}

suspend fun getSurveysAboutMe(fields: List<String>): List<Survey> {
    val params = HashMap<String, String>()
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(SurveysAboutMeCall, params)
}

/**
 * Returns the current user; the overload below takes an explicit user id.
 */
suspend fun getUserInfo(fields: List<String>): User {
    // Uses the same endpoint as the overload below and differs only in that user_id is absent.
    return asyncApiCall(UsosApiService::getUser, mapOf("fields" to TextUtils.join("|", fields)))
}

suspend fun getUserInfo(userId: String, fields: List<String>): User {
    // Both overloads and getBasicUserData share UsosApiService::getUser. This one adds user_id and
    // applies no default fields.
    return asyncApiCall(UsosApiService::getUser, mapOf("user_id" to userId, "fields" to TextUtils.join("|", fields)))
}
