package pl.edu.velvaro.mobilny.usosapi

import android.text.TextUtils
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport

/**
 * The field list is fixed here, and callers cannot ask for more fields.
 */
suspend fun getCoursesWithMeetings(): List<CourseUnit> =
    asyncApiCall(
        UsosApi::getCoursesWithMeetings,
        mapOf("fields" to "id|course_id|course_name|term_id|classtype_id")
    )

/**
 * Unlike the calls that pass a "fields" string, this one describes the wanted fields through a
 * RootSelector. Nested members such as users and customGroups name their own subfields.
 */
suspend fun getCustomGroup(customGroupId: String): CustomGroup =
    asyncApiCall(
        UsosApi::getCustomGroup,
        mapOf("custom_group_id" to customGroupId),
        Selector.RootSelector<CustomGroup>(
            listOf(
                CustomGroup.id,
                CustomGroup.name,
                CustomGroup.customGroups { listOf(it.id, it.name) },
                CustomGroup.primaryGroups { listOf(it.id, it.name) },
                CustomGroup.users(listOf("id", "first_name", "last_name")),
                CustomGroup.emails
            )
        )
    )

suspend fun getCustomUserGroups(): List<CustomGroup> =
    asyncApiCall(
        UsosApi::getCustomUserGroups,
        emptyMap(),
        Selector.RootSelector<CustomGroup>(listOf(CustomGroup.id, CustomGroup.name))
    )

/**
 * The fields list is joined with "|" into one parameter; for example, ["id", "name"] becomes
 * "id|name". An empty list sends an empty "fields" value.
 */
suspend fun getDiplomaExamReport(
    reportId: String,
    fields: List<String> = listOf("id", "name", "status", "theses[id|type|titles]")
): DiplomaExamReport =
    asyncApiCall(
        UsosApi::getDiplomaExamReport,
        mapOf("report_id" to reportId, "fields" to TextUtils.join("|", fields))
    )

suspend fun getEmployeeMeetingDates(meetingId: String): List<MeetingDate> =
    asyncApiCall(
        UsosApi::getEmployeeMeetingDates,
        mapOf("meeting_id" to meetingId),
        Selector.RootSelector<MeetingDate>(
            listOf(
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
                MeetingDate.waitingParticipantsCount
            )
        )
    )

suspend fun getEmployeeMeetings(): List<Meeting> =
    asyncApiCall(
        UsosApi::getEmployeeMeetings,
        emptyMap(),
        Selector.RootSelector<Meeting>(
            listOf(
                Meeting.id,
                Meeting.name,
                Meeting.comment,
                Meeting.open,
                Meeting.state,
                Meeting.substantiationChoiceMode,
                Meeting.soonestDatetime,
                Meeting.lecturer(listOf("id")),
                Meeting.faculty(listOf("id", "name")),
                Meeting.term(listOf("id", "name", "order_key")),
                Meeting.groups(listOf("course_name", "class_type", "group_number"))
            )
        )
    )

/**
 * Builds a mutable map and passes it straight on; both keys are always set, so this behaves like
 * the mapOf form used by the other calls here.
 */
suspend fun getExam(id: String, fields: List<String>): ExamReport {
    val params = HashMap<String, String>()
    params["id"] = id
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(UsosApi::getExam, params)
}

/**
 * A null fields list sends no "fields" parameter, which differs from an empty list: an empty list
 * still sends "fields" with an empty string as its value.
 */
suspend fun getExamineeExams(userId: String, fields: List<String>?): List<ExamReport> {
    val params = HashMap<String, String>()
    params["user_id"] = userId
    // The server's default field set is used when no fields are given
    fields?.let { params["fields"] = TextUtils.join("|", it) }
    return asyncApiCall(UsosApi::getExamineeExams, params)
}

/**
 * The query key is "student_id" even though the parameter is named userId. The default fields use
 * nested "a[b|c]" syntax, so each entry is joined unchanged with "|".
 */
suspend fun getExamineeTestsList(
    userId: String,
    fields: List<String> = listOf(
        "course_edition[course|term]",
        "is_limited_to_groups",
        "class_groups[number|course_unit_id]",
        "root[id|name|description]"
    )
): List<CourseTest> =
    asyncApiCall(
        UsosApi::getExamineeTestsList,
        mapOf("student_id" to userId, "fields" to TextUtils.join("|", fields))
    )

/**
 * The same as getExam except that the id goes under the "examrep_id" key, so the two calls cannot
 * share parameter maps.
 */
suspend fun getExamrep(id: String, fields: List<String>): ExamReport {
    val params = HashMap<String, String>()
    params["examrep_id"] = id
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(UsosApi::getExamrep, params)
}
