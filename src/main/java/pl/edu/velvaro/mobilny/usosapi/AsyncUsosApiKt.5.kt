package pl.edu.velvaro.mobilny.usosapi

import android.os.Build
import android.text.TextUtils
import maps.filterNotNullValues
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.entities.courses.CoursesSearch
import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.fac.UnitsSearch
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse
import pl.edu.velvaro.mobilny.entities.users.UsersSearch
import versions.compareVersions

/**
 * The selector limits the response to the fields declared on AttendanceList, so any other field
 * will be absent from the results.
 */
suspend fun searchAttendanceLists(
    courseUnitId: String,
    groupNumber: String
): List<AttendanceList> {
    // The request is narrowed to the id, date and mode of each list, which is all a single course
    // unit's group needs.
    val selector = Selector.RootSelector(
        listOf(
            AttendanceList.id,
            AttendanceList.date,
            AttendanceList.mode
        )
    )
    return asyncApiCall(
        SearchAttendanceListsCall.instance,
        mapOf(
            "course_unit_id" to courseUnitId,
            "group_number" to groupNumber
        ),
        selector
    )
}

/**
 * @param name Name search query.
 */
suspend fun searchCourses(
    lang: String,
    name: String,
    num: String,
    start: String
) = asyncApiCall<CoursesSearch>(
    SearchCoursesCall.instance,
    hashMapOf(
        "lang" to lang,
        "fields" to "id|name|terms",
        "num" to num,
        "start" to start,
        "name" to name
    )
)

/**
 * The requested fields are joined with "|", so the default list is sent as
 * "id|title|content|is_calendar|location|start|end".
 */
suspend fun searchStatements(
    startDate: String,
    endDate: String,
    fields: List<String> = listOf(
        "id",
        "title",
        "content",
        "is_calendar",
        "location",
        "start",
        "end"
    )
): List<EventData> = asyncApiCall<List<EventData>>(
    SearchStatementsCall.instance,
    mapOf(
        "start" to startDate,
        "end" to endDate,
        "fields" to TextUtils.join("|", fields)
    )
)

suspend fun searchTerms(
    minFinishDate: String?,
    maxStartDate: String?
): List<Term> = asyncApiCall<List<Term>>(
    SearchTermsCall,
    HashMap<String, String>().apply {
        // A null bound leaves its parameter out of the request, so both bounds may be left open.
        // Passing two nulls sends an empty parameter map.
        if (minFinishDate != null) put("min_finish_date", minFinishDate)
        if (maxStartDate != null) put("max_start_date", maxStartDate)
    }
)

/**
 * @param query Search query.
 */
suspend fun searchUnits(
    lang: String,
    query: String,
    num: String,
    start: String,
    additionalFields: List<String> = emptyList()
) = asyncApiCall<UnitsSearch>(
    SearchUnitsCall,
    hashMapOf(
        "lang" to lang,
        "fields" to TextUtils.join("|", listOf(
            "id",
            "name",
            "postal_address"
        ) + additionalFields),
        "num" to num,
        "start" to start,
        "query" to query,
        "visibility" to "public"
    )
)

/**
 * @param query Search query.
 */
suspend fun searchUsers(
    lang: String,
    query: String,
    among: String,
    num: Int,
    start: Int,
    fields: List<String> = emptyList()
) = asyncApiCall<UsersSearch>(
    SearchUsersCall,
    hashMapOf(
        "lang" to lang,
        "fields" to "items[user[" + TextUtils.join(
            "|",
            fields
        ) + "]]|next_page",
        "among" to among,
        "num" to num.toString(),
        "start" to start.toString(),
        "query" to query
    )
)

suspend fun sendFcmToken(fcmRequestToken: String): String {
    // The server's machine version is looked up on every call, so the endpoint choice follows
    // whichever installation the client is talking to at the moment.
    val machineVersion = getUsosApiInfo().machineVersion
    // Unknown versions and versions below 6.5.0.0-0 use the legacy endpoint without an instance name
    val apiVersion = if (machineVersion == null || compareVersions(machineVersion, "6.5.0.0-0") < 0) {
        // The legacy endpoint takes only the token, so no device name is sent here.
        asyncApiCall(
            SendFcmTokenLegacyCall.instance,
            mapOf("fcm_registration_token" to fcmRequestToken)
        )
    } else {
        // Newer installations also receive the device model, so tokens registered from different
        // devices can be told apart by name.
        asyncApiCall(
            SendFcmTokenCall.instance,
            mapOf(
                "fcm_registration_token" to fcmRequestToken,
                "instance_name" to Build.MODEL
            )
        )
    }

    // Both branches return the server's response as a String, whichever endpoint was used.
    return apiVersion
}

/**
 * The subject and content are always sent, and every other parameter is optional.
 */
suspend fun sendMail(
    title: String,
    message: String,
    prgroupIds: String,
    customIds: String,
    userIds: String,
    emails: String,
    sendConfirm: Boolean
) = asyncApiCall<UmailSendMessageResponse>(
    SendMailCall.instance,
    hashMapOf(
        "subject" to title,
        "content" to message
    ).apply {
        // Recipient lists are added only when non-empty, so an unused category is left out of the
        // request entirely instead of being sent as an empty string.
        if (prgroupIds.isNotEmpty()) put("primary_group_ids", prgroupIds)
        if (customIds.isNotEmpty()) put("custom_group_ids", customIds)
        if (userIds.isNotEmpty()) put("user_ids", userIds)
        if (emails.isNotEmpty()) put("emails", emails)
        // The summary flag is added only when it is requested, so a false value is never sent.
        if (sendConfirm) put("send_summary", "true")
    }
)

/**
 * Sets a test student's grade.
 */
suspend fun setTestStudentGrade(
    nodeId: String,
    studentId: String,
    gradeOrder: String,
    publicComment: String,
    privateComment: String,
    modificationDate: String
) = asyncApiCall<String>(
    SetTestStudentGradeCall.instance,
    mapOf(
        "node_id" to nodeId,
        "new_grades" to JSONObject(
            mapOf(
                studentId to mapOf(
                    "order" to gradeOrder,
                    "public_comment" to publicComment,
                    "private_comment" to privateComment,
                    "last_changed" to modificationDate
                )
            )
        ).toString()
    )
)

/**
 * Sets a test student's points.
 */
suspend fun setTestStudentPoints(
    nodeId: String,
    studentId: String,
    points: String,
    comment: String,
    modificationDate: String
) = asyncApiCall<String>(
    SetTestStudentPointsCall.instance,
    mapOf(
        "node_id" to nodeId,
        "new_points" to JSONObject(
            mapOf(
                studentId to mapOf(
                    "points" to points.takeIf { it.isNotBlank() },
                    "comment" to comment,
                    "last_changed" to modificationDate
                )
            )
        ).toString()
    )
)

/**
 * Signs up given user for the given meeting.
 *
 * @param userId The id of the student/employee, for whom sign up is to be made.
 * @param status Sign up status.
 */
suspend fun signUpSpecificUserForMeeting(
    userId: String,
    meetingDateId: String,
    status: String,
    substantiationId: String,
    substantiationMessage: String
) {
    asyncApiCall(
        SignUpForMeetingCall.instance,
        mutableMapOf(
            "user_id" to userId,
            "meeting_date_id" to meetingDateId,
            "status" to status,
            "substantiation_id" to substantiationId,
            "substantiation_message" to substantiationMessage
        ).filterNotNullValues()
    )
}

/**
 * The raw, untyped result is returned, so callers must not rely on any particular shape.
 */
suspend fun updateAttendance(
    listId: String,
    studentId: String,
    mode: AttendanceMode
): Any? = asyncApiCall(
    UpdateAttendanceCall,
    mapOf(
        "list_id" to listId,
        "student_id" to studentId,
        "attendance_mode" to mode.apiValue
    )
)

/**
 * Only the custom group id is required. The other parameters default to empty values, which are
 * still sent as empty strings.
 */
suspend fun updateCustomGroup(
    customGroupId: String,
    name: String = "",
    primaryGroupIds: List<String> = emptyList(),
    customGroupIds: List<String> = emptyList(),
    userIds: List<String> = emptyList(),
    emails: List<String> = emptyList()
) {
    // Each list is joined with "|", so ["1","2"] becomes "1|2" and an empty list becomes "". Every
    // key is always sent, including an empty name when the default is used. "strict" is always
    // "false".
    asyncApiCall(
        UpdateCustomGroupCall,
        mapOf(
            "custom_group_id" to customGroupId,
            "name" to name,
            "primary_group_ids" to primaryGroupIds.joinToString("|"),
            "custom_group_ids" to customGroupIds.joinToString("|"),
            "emails" to emails.joinToString("|"),
            "user_ids" to userIds.joinToString("|"),
            "strict" to "false"
        )
    )
}

suspend fun updateStudentGrade(
    studentId: String,
    examId: String,
    examSessionNumber: String,
    newGradeSymbol: String,
    publicComment: String,
    privateComment: String,
    acquisitionDate: String
) = asyncApiCall<String>(
    UpdateStudentGradeCall,
    mapOf(
        "student_id" to studentId,
        "examrep_id" to examId,
        "examrep_session_number" to examSessionNumber,
        "value_symbol" to newGradeSymbol,
        "comment" to publicComment,
        "private_comment" to privateComment,
        "date_acquisition" to acquisitionDate
    ).filterNotNullValues()
)

/**
 * Unlike the per-group search, these lists span every course unit the user has. The unit id and
 * group number are requested so that each list can be matched back to its group.
 */
suspend fun userAttendanceLists(): List<AttendanceList> = asyncApiCall(
    UserAttendanceListsCall,
    emptyMap(),
    Selector.RootSelector(
        listOf(
            AttendanceList.id,
            AttendanceList.date,
            AttendanceList.mode,
            AttendanceList.courseUnit(listOf("id")),
            AttendanceList.groupNumber
        )
    )
)
