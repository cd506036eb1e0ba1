package pl.edu.velvaro.mobilny.usosapi

import android.text.TextUtils
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import pl.edu.velvaro.mobilny.entities.exams.Exam
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.tt.ClassgroupDate
import util.withDefaults

/**
 * Results from all ranges are flattened in range order and then deduplicated, so an exam that
 * falls in two overlapping ranges appears once. An empty list of ranges makes no request and
 * returns an empty list.
 */
suspend fun getExamsRegistrations(dateRanges: List<Pair<String, String>>): List<Exam> {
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
 * Both collections are joined with "|". For example, ids ["10", "20"] become "10|20". The keys are
 * sent even when a collection is empty.
 */
suspend fun getFaculties(
    facultiesIds: Iterable<String> = emptyList(),
    fields: List<String> = emptyList()
): Map<String, pl.edu.velvaro.mobilny.entities.fac.Unit> =
    asyncApiCall(FacultiesRef.instance, hashMapOf(
        "fac_ids" to TextUtils.join("|", facultiesIds),
        "fields" to TextUtils.join("|", fields)
    ))

/**
 * "name" and "id" always come first and no duplicates are removed. For example, additionalFields
 * ["name", "address"] gives "name|id|name|address".
 */
suspend fun getFaculty(facultyId: String, additionalFields: List<String>): pl.edu.velvaro.mobilny.entities.fac.Unit =
    asyncApiCall(UnitRef.instance, hashMapOf(
        "fac_id" to facultyId,
        "fields" to TextUtils.join("|", listOf("name", "id") + additionalFields)
    ))


suspend fun getGrade(examId: String, examSessionNumber: String, fields: String): Grade =
    asyncApiCall(GradeCall.instance, hashMapOf(
            "exam_id" to examId,
            "exam_session_number" to examSessionNumber,
            "fields" to fields
    ))

suspend fun getGradeType(type_id: String, fields: List<String> = listOf("id", "name", "values")): GradeType =
    asyncApiCall(GradeTypeCall.instance, mapOf(
            "grade_type_id" to type_id,
            "fields" to TextUtils.join("|", fields)
    ))

suspend fun getGraderExams(fields: List<String>?, onlyWritable: Boolean, activeTermsOnly: Boolean): List<ExamReport> =
    asyncApiCall(GraderExamsCall.instance, hashMapOf<String, String>().apply {
        // A null fields list leaves the key out of the request entirely. This differs from an
        // empty list, which other calls here still send as a key.
        fields?.let {put("fields", TextUtils.join("|", it))}
        // Booleans go out as the strings "true" or "false".
        put("only_writable", onlyWritable.toString())
        put("active_terms_only", activeTermsOnly.toString())
    })

suspend fun getGrades(
    terms: Iterable<String>, fields: List<String>): Map<String, Map<String, List<ExamReport>>> =
        asyncApiCall(GetCourseGrades2Function, hashMapOf(
            "fields" to TextUtils.join("|", fields),
            "term_ids" to TextUtils.join("|", terms)
        ))

suspend fun getGroup(
    courseUnitId: String, groupNumber: String, fields: List<String>): pl.edu.velvaro.mobilny.entities.groups.Group =
        asyncApiCall(GetGroupFunction, hashMapOf(
            "course_unit_id" to courseUnitId,
            "group_number" to groupNumber,
            "fields" to TextUtils.join("|", fields)
        ))

suspend fun getGroupMeetingDates(courseUnitId: String, groupNumber: String): List<ClassgroupDate> =
    asyncApiCall(GetClassgroupDatesFunction, hashMapOf(
        "unit_id" to courseUnitId,
        "group_number" to groupNumber,
        "fields" to "start_time|end_time|building_name|building_id|room_number"
    ))

suspend fun getLatestGrade(): List<Grade> =
    asyncApiCall(LatestGradeRef.instance, hashMapOf("fields" to "value_symbol|exam_report[id|course]|date_modified"))


/**
 * Only the field selection can be changed by callers. active_terms_only is always sent as "false"
 * here.
 */
suspend fun getLecturerTestsList(fields: List<String> = listOf(
        "course_edition[course|term]",
        "is_limited_to_groups",
        "class_groups[number|course_unit_id]",
        "root[id|name|description]"
)): List<CourseTest> = asyncApiCall(LecturerTestsListRef.instance, mapOf(
            "active_terms_only" to "false",
            "fields" to TextUtils.join("|", fields)
))

/**
 * Fields are chosen through a typed Selector rather than a joined "fields" string. Nested members
 * list their own subfields, such as id and name for faculty.
 */
suspend fun getMeeting(meetingId: String): Meeting = asyncApiCall(MeetingRef.instance, mapOf(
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
 * days is sent as its decimal string, so 7 becomes "7". startDate is passed through unchanged.
 */
suspend fun getMeetingCalendarTimetable(lecturerId: String, startDate: String, days: Int): List<MeetingDate> =
    asyncApiCall(MeetingDateRef.instance,
        mapOf(
            "lecturer_id" to lecturerId,
            "start" to startDate,
            "days" to days.toString()
        ).withDefaults(),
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
                MeetingDate.meeting(MeetingSubselector.instance)
        ))
    )
