package pl.edu.velvaro.mobilny.usosapi

import android.text.TextUtils
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.crstests.StudentTestGrade
import pl.edu.velvaro.mobilny.entities.crstests.StudentTestPoint
import pl.edu.velvaro.mobilny.entities.crstests.UserTests
import pl.edu.velvaro.mobilny.entities.examrep.Session
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun getOauthRequestToken(redirectUrl: String, scopes: List<String> = UsosApi.defaultScopes,
    checkSupportedScopes: Boolean = true
): String {
    // Starts from the caller's scopes so that, with checking turned off, every requested scope is
    // sent as given.
    var scopesToRequest = scopes
    if (checkSupportedScopes) {
        // When the server reports no machine version, the filtered list falls back to empty, so
        // the token is requested with no scopes at all rather than with unchecked ones.
        scopesToRequest = getUsosApiInfo().machineVersion?.let { machineVersion ->
            scopes.filter { scope -> UsosApi.isScopeSupported(scope, machineVersion) }
        }.orEmpty()
    }
    val params = mapOf(
            "oauth_callback" to redirectUrl,
            "scopes" to TextUtils.join("|", scopesToRequest)
    )
    return asyncApiCall(UsosApi.Refs.RequestTokenRef, params)
}

suspend fun getPrimaryGroups(groups: List<String>,
        fields: Selector.RootSelector<PrimaryGroup>): Map<String, PrimaryGroup> {
    // Group ids are joined with "|" into a single parameter, so the returned map is keyed by those
    // ids.
    val params = mapOf("primary_group_ids" to groups.joinToString("|"))
    val handler = PrimaryGroupsHandler
    return asyncApiCall(handler, params, fields)
}

suspend fun getProgrammesInfo(programmesIds: Iterable<String>,
        fields: List<String> = listOf("faculty[id]")): Map<String, Programme> {

    val params = HashMap<String, String>()
    params["programme_ids"] = TextUtils.join("|", programmesIds)
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(ProgrammesInfoCall, params)
}

suspend fun getRegistrationRoundCourses(registrationRoundID: String): List<CourseRegistrationDetails> {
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
    return asyncApiCall(RegistrationRoundCoursesCall, params)
}

/**
 * A null facultyId leaves faculty_id out entirely, so rounds are not restricted to one faculty.
 */
suspend fun getRegistrationRounds(facultyId: String?,
    dateRanges: List<Pair<String, String>>): List<RegistrationRound> {
    val paramsSets = dateRanges.map { pair ->
        val (dateFrom, dateTo) = pair
        return@map mapOf(
                "user_related" to "true",
                "start_date" to dateFrom,
                "end_date" to dateTo,
                "fields" to "id|name|start_date|end_date|registration[id|description]"
        ) + if (facultyId != null) mapOf("faculty_id" to facultyId) else mapOf()

    }
    // Each date range becomes its own request and they run concurrently; results are concatenated
    // and duplicates dropped, since a round overlapping two ranges is returned by both calls. An
    // empty dateRanges list yields an empty result with no request.
    return paramsSets.map { params ->
        coroutineScope { async { RegistrationRoundsLoader(params)() } }
    }.awaitAll().flatten().distinct()
}

suspend fun getRoom(roomId: String, fields: List<String>): Room {
    val params = mapOf("room_id" to roomId, "fields" to TextUtils.join("|", fields))
    return asyncApiCall(GetRoomReference, params)
}

suspend fun getRoomTimetable(date: String, roomId: String, days: Int): List<Timetable> {
    val fields = listOf("type", "start_time", "end_time", "course_id", "course_name", "classtype_name",
            "lecturer_ids", "building_name", "building_id", "room_number", "room_id", "unit_id",
            "classtype_id", "group_number")
    val params = mapOf(
            "fields" to TextUtils.join("|", fields),
            "days" to days.toString(),
            "start" to date,
            "room_id" to roomId
    )
    return asyncApiCall(GetRoomTimetableReference, params)
}

suspend fun getSession(examrepId: String, number: String, fields: List<String>): Session {
    val params = HashMap<String, String>()
    params["examrep_id"] = examrepId
    params["examrep_session_number"] = number
    params["fields"] = TextUtils.join("|", fields)

    return asyncApiCall(SessionReference, params)
}

suspend fun getSignableDiplomaExamReports(
        fields: List<String> = listOf("id", "name", "status", "theses[id|type|titles]")
): List<DiplomaExamReport> {
    val params = mapOf("fields" to TextUtils.join("|", fields))
    return asyncApiCall(SignableDiplomaExamReportsReference, params)
}

suspend fun getStaffTimetable(userId: String, startDate: String?, days: Int): List<Timetable> {
    val params = HashMap<String, String>()
    params["user_id"] = userId
    // Without a start date the parameter is omitted and the server chooses the first day.
    if (startDate != null)
        params["start"] = startDate
    params["days"] = days.toString()
    params["fields"] = "start_time|end_time|course_id|course_name|classtype_name|" +
            "building_name|building_id|room_number|unit_id|classtype_id|group_number"
    return asyncApiCall(TimetableStaffReference, params)
}

suspend fun getStudentGrade(examrepId: String, session_number: Int, userId: String,
    fields: List<String>?): StudentGrade {
    val params = HashMap<String, String>()
    params["examrep_id"] = examrepId
    // The session number is sent as its decimal text, e.g. 2 becomes "2".
    params["examrep_session_number"] = session_number.toString()
    params["student_id"] = userId
    // A null field list sends no fields parameter, leaving the server's default field set; an
    // empty list would instead send an empty value.
    if (fields != null)
        params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(StudentGradeRef, params)
}

suspend fun getStudentGrades(examrepId: String, userId: String,
    fields: List<String>?): List<StudentGrade> {
    val params = HashMap<String, String>()
    params["examrep_id"] = examrepId
    params["student_id"] = userId
    // Same rule as for a single grade: null omits fields rather than sending an empty selection.
    if (fields != null)
        params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(StudentGradesRef, params)
}

suspend fun getStudentProgrammes(studentId: String, activeOnly: Boolean): List<StudentProgramme> {
    val params = HashMap<String, String>()
    params["fields"] = "id|programme"
    // The flag is spelled out as the literal strings the service expects rather than relying on
    // Boolean.toString.
    params["active_only"] = if (activeOnly) "true" else "false"
    params["user_id"] = studentId
    return asyncApiCall(ProgsStudentRef, params)
}

suspend fun getStudentTestGrade(nodeId: String): StudentTestGrade {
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
    params["fields"] = "tests|terms"
    return asyncApiCall(StudentTestsListCall, params)
}

suspend fun getSurvey(surveyId: String, fields: List<String>): Survey {
    val params = HashMap<String, String>()
    params["survey_id"] = surveyId
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(SurveyCall, params)
}

/**
 * With the default empty field list, an empty fields value is still sent.
 */
suspend fun getSurveys(surveyIds: List<String>, fields: List<String> = listOf()): Map<String, Survey> {
    val params = HashMap<String, String>()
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
 * Returns the raw decoded map for the current user; the overload below takes an explicit user id
 * and returns a typed User.
 */
suspend fun getUserInfo(fields: List<String>): Map<String, Any?> {
    return asyncApiCall(GetUserInfoReference, mapOf("fields" to TextUtils.join("|", fields)))
}

suspend fun getUserInfo(userId: String, fields: List<String>): User {
    return asyncApiCall(UserReference, mapOf("user_id" to userId, "fields" to TextUtils.join("|", fields)))
}
