package pl.edu.velvaro.mobilny.usosapi

import kotlin.reflect.KFunction
import params.prepareParams
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocument
import pl.edu.velvaro.mobilny.entities.attendance.Attendance
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroupCreateResponse
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.surveys.SurveyUserAnswer
import serialization.UserComparator

/**
 * Returns nothing. Any result of the call is discarded.
 */
suspend fun acceptMeetingParticipant(participantId: String) {
    val params = mutableMapOf(
        Pair("participant_id", participantId)
    )
    asyncApiCall(UsosApi::acceptMeetingParticipant, params)
}

/**
 * Any exception from runApiCall is passed to handleApiException together with ignoreErrors. No
 * exception escapes this function unhandled.
 */
private suspend fun <T> asyncApiCall(method: KFunction<T>, params: Map<String, String>, ignoreErrors: Boolean = false): T {
    try {
        return runApiCall(method, params)
    } catch (e: Exception) {
        handleApiException(e, ignoreErrors)
    }
}

/**
 * The mode is sent as its apiValue, not as the enum name.
 */
suspend fun changeAttendanceListMode(listId: String, mode: AttendanceListMode) =
    asyncApiCall(UsosApi::changeAttendanceListMode,
            mapOf("list_id" to listId, "mode" to mode.apiValue))

/**
 * The `when` covers every TestNodeType, so adding a new type fails to compile until a branch is
 * added here. Each branch changes only visibility, leaving names and descriptions null so they are
 * not sent.
 */
suspend fun changeNodeVisibility(nodeId: String, nodeType: TestNodeType, isVisible: Boolean): String = when (nodeType) {
    TestNodeType.ROOT -> changeTestRootNodeProperties(nodeId, visibleForStudents = isVisible)
    TestNodeType.TASK -> changeTestTaskNodeProperties(nodeId, visibleForStudents = isVisible)
    TestNodeType.GRADE -> changeTestGradeNodeProperties(nodeId, visibleForStudents = isVisible)
    TestNodeType.FOLDER -> changeTestFolderNodeProperties(nodeId, visibleForStudents = isVisible)
}

/**
 * Null arguments are dropped before the call, so only the properties actually passed are sent and
 * the rest stay unchanged. Only node_id is always present. The `!!` cannot throw, because the
 * filter has already removed null values.
 */
suspend fun changeTestFolderNodeProperties(
    nodeId: String,
    namePl: String? = null,
    nameEn: String? = null,
    visibleForStudents: Boolean?,
    descriptionPl: String? = null,
    descriptionEn: String? = null) = asyncApiCall(UsosApi::changeTestFolderNodeProperties, listOf(
        "node_id" to nodeId,
        "name_pl" to namePl,
        "name_en" to nameEn,
        "visible_for_students" to visibleForStudents?.toString(),
        "description_pl" to descriptionPl,
        "description_en" to descriptionEn
    ).filter { it.second != null }.map { it.first to it.second!! }.toMap())

suspend fun changeTestGradeNodeProperties(
    nodeId: String,
    namePl: String? = null,
    nameEn: String? = null,
    visibleForStudents: Boolean?) = asyncApiCall(UsosApi::changeTestGradeNodeProperties, listOf(
        "node_id" to nodeId,
        "name_pl" to namePl,
        "name_en" to nameEn,
        "visible_for_students" to visibleForStudents?.toString()
    ).filter { it.second != null }.map { it.first to it.second!! }.toMap())

suspend fun changeTestRootNodeProperties(
    nodeId: String,
    namePl: String? = null,
    nameEn: String? = null,
    visibleForStudents: Boolean?,
    descriptionPl: String? = null,
    descriptionEn: String? = null) = asyncApiCall(UsosApi::changeTestRootNodeProperties, listOf(
        "node_id" to nodeId,
        "name_pl" to namePl,
        "name_en" to nameEn,
        "visible_for_students" to visibleForStudents?.toString(),
        "description_pl" to descriptionPl,
        "description_en" to descriptionEn
    ).filter { it.second != null }.map { it.first to it.second!! }.toMap())

suspend fun changeTestTaskNodeProperties(
    nodeId: String,
    namePl: String? = null,
    nameEn: String? = null,
    visibleForStudents: Boolean?) = asyncApiCall(UsosApi::changeTestTaskNodeProperties, listOf(
        "node_id" to nodeId,
        "name_pl" to namePl,
        "name_en" to nameEn,
        "visible_for_students" to visibleForStudents?.toString()
    ).filter { it.second != null }.map { it.first to it.second!! }.toMap())

suspend fun chooseInstallmentPlan(paymentId: String, planId: String) = asyncApiCall(
        UsosApi::chooseInstallmentPlan,
        mapOf(
            "payment_id" to paymentId,
            "plan_id" to planId
        )
)

suspend fun createAttendanceList(courseUnitId: String,
                                 groupNumber: String,
                                 date: String,
                                 mode: AttendanceListMode) =
        asyncApiCall(UsosApi::createAttendanceList, mapOf(
                "course_unit_id" to courseUnitId,
                "group_number" to groupNumber,
                "date" to date,
                "mode" to mode.apiValue
        ))

/**
 * The timetable variant takes no date, and the mode is sent under "default_mode" rather than
 * "mode".
 */
suspend fun createAttendanceListFromTimetable(courseUnitId: String,
                                              groupNumber: String,
                                              mode: AttendanceListMode) =
        asyncApiCall(UsosApi::createAttendanceListFromTimetable, mapOf(
                "course_unit_id" to courseUnitId,
                "group_number" to groupNumber,
                "default_mode" to mode.apiValue
        ))

/**
 * List parameters are sent as pipe-joined strings. An empty list becomes an empty string, and the
 * key is still sent. For example, listOf("a", "b") becomes "a|b". "strict" is always sent as
 * "false".
 */
suspend fun createCustomGroup(
        name: String,
        primaryGroupIds: List<String> = listOf(),
        customGroupIds: List<String> = listOf(),
        userIds: List<String> = listOf(),
        emails: List<String> = listOf()
): CustomGroupCreateResponse = asyncApiCall(UsosApi::createCustomGroup, mapOf(
      "name" to name,
      "primary_group_ids" to primaryGroupIds.joinToString("|"),
      "custom_group_ids" to customGroupIds.joinToString("|"),
      "emails" to emails.joinToString("|"),
      "user_ids" to userIds.joinToString("|"),
      "strict" to "false")
)

/**
 * Answers are serialized to JSON with the shared UserComparator instance before being passed
 * through prepareParams with the other fields.
 */
suspend fun fillSurvey(surveyId: String, comment: String, answers: Map<String, SurveyUserAnswer>) = asyncApiCall(UsosApi::fillSurvey, mutableMapOf(
    "survey_id" to surveyId,
    "answers" to UserComparator.getInstance().toJson(answers),
    "comment" to comment
).prepareParams())

/**
 * The requested fields are sent as one pipe-separated list. A field missing from this string is
 * not part of the request.
 */
suspend fun getAdministrativeDocuments(): List<AdministrativeDocument> = asyncApiCall(UsosApi::getAdministrativeDocuments, mapOf(
    "fields" to "id|published_date|delivered_date|status|name|actions|id_blobbox|type|type_name"
))

/**
 * Room fields use nested selector syntax, such as building[id|name|location], to request the
 * building's id, name and location inside each room.
 */
suspend fun getAllMeetingDates(meetingId: String): List<MeetingDate> = asyncApiCall(UsosApi::getAllMeetingDates, mapOf(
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
 * A null studentIds becomes a null value in the map. The map is then passed through prepareParams
 * before the call, which handles that null entry.
 */
suspend fun getAttendance(listId: String,
                          studentIds: List<String>?,
                          fields: Selector.RootSelector<Attendance>): List<Attendance> = asyncApiCall(UsosApi::getAttendance,
        mapOf(
                "list_id" to listId,
                "student_ids" to studentIds?.joinToString("|")
        ).prepareParams(),
        fields)
