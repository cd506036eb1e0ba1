/*
 * Wraps remote API endpoints as suspend functions. Each function builds a string parameter map,
 * usually with pipe-joined field lists and with optional keys added only when a value is present,
 * then hands it to asyncApiCall along with a reference to a service method. runApiCall reads the
 * GET or POST annotation on that reference to get the request type and path, obtains a service
 * instance from UsosApi.getUsosApiService, and invokes the method on it. The selector overloads
 * also derive the "fields" parameter from a Selector and check the result against it. Exceptions
 * from the selector overload go through handleApiException, which logs them and throws an
 * ApiException subclass chosen by HTTP status.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.calendar4.logApiError
import app.prefs.LocaleSettings
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.util.HashMap
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async as coroutinesAsync
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.entities.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.entities.apisrv.Apisrv
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard
import pl.edu.velvaro.mobilny.entities.cards.OrderRequestStatus
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.courses.CoursesSearch
import pl.edu.velvaro.mobilny.entities.courses.UserCourses
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.crstests.TestNode
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.errors.ApiErrorDescription
import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.fac.UnitsSearch
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.groups.GroupsUser
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.news.News
import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.payments.Payment
import pl.edu.velvaro.mobilny.entities.payments.Remittance
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.TokenRegistrationRound
import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.entities.users.UsersSearch
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Lists courses that have meetings. The field set is fixed here as id, course_id, course_name,
 * term_id and classtype_id, so callers cannot widen it.
 */
suspend fun getCoursesWithMeetings(): List<CourseUnit> =
    asyncApiCall(
        UsosApiService::getMeetingsCourses,
        mapOf("fields" to "id|course_id|course_name|term_id|classtype_id")
    )

/**
 * The selector does two jobs: it becomes the "fields" parameter, and it later validates the single
 * CustomGroup that comes back. Nested custom and primary groups are limited to id and name, and
 * members to id and names.
 */
suspend fun getCustomGroup(customGroupId: String): CustomGroup =
    asyncApiCall(
        UsosApiService::getCustomGroupsUser,
        mapOf("custom_group_id" to customGroupId),
        Selector.RootSelector<CustomGroup>(
            listOf(
                CustomGroup.id,
                CustomGroup.name,
                CustomGroup.customGroups { listOf(id, name) },
                CustomGroup.primaryGroups { listOf(id, name) },
                CustomGroup.users(listOf("id", "first_name", "last_name")),
                CustomGroup.emails
            )
        )
    )

/**
 * Takes no request parameters. Only id and name are requested, and each group in the returned list
 * is validated against that two-field selector.
 */
suspend fun getCustomUserGroups(): List<CustomGroup> =
    asyncApiCall(
        UsosApiService::getCommonUserGroups,
        emptyMap(),
        Selector.RootSelector<CustomGroup>(listOf(CustomGroup.id, CustomGroup.name))
    )

/**
 * The field list is pipe-joined. For example, the default list becomes
 * "id|name|status|theses[id|type|titles]".
 */
suspend fun getDiplomaExamReport(
    reportId: String,
    fields: List<String> = listOf("id", "name", "status", "theses[id|type|titles]")
): DiplomaExamReport =
    asyncApiCall(
        UsosApiService::getDiplomaExamReport,
        mapOf("report_id" to reportId, "fields" to TextUtils.join("|", fields))
    )

/**
 * Room data is requested with a nested building path, so each returned date carries its building
 * id, name and location. Every list item is validated against this selector.
 */
suspend fun getEmployeeMeetingDates(meetingId: String): List<MeetingDate> =
    asyncApiCall(
        UsosApiService::getEmployeeMeetingDates,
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

/**
 * Lecturer is reduced to its id, and term includes order_key alongside id and name. Groups carry
 * course name, class type and number.
 */
suspend fun getEmployeeMeetings(): List<Meeting> =
    asyncApiCall(
        UsosApiService::getEmployeeMeetings,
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
 * Fields are pipe-joined. For example, ["id", "type"] is sent as "id|type" under the "fields" key,
 * next to "id".
 */
suspend fun getExam(id: String, fields: List<String>): ExamReport {
    val params = HashMap<String, String>()
    params["id"] = id
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(UsosApiService::getExam, params)
}

/**
 * Looks up exams by the examinee's user id under the "user_id" key.
 */
suspend fun getExamineeExams(userId: String, fields: List<String>?): List<ExamReport> {
    val params = HashMap<String, String>()
    params["user_id"] = userId
    // The server's default field set is used when no fields are given
    fields?.let { params["fields"] = TextUtils.join("|", it) }
    return asyncApiCall(UsosApiService::getExamineeExams, params)
}

/**
 * The caller's user id is sent under the "student_id" key. The default fields nest course edition,
 * class groups and the root node's id, name and description.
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
        UsosApiService::getExamineeTestsList,
        mapOf("student_id" to userId, "fields" to TextUtils.join("|", fields))
    )

/**
 * The same shape as getExam, but the id goes under the "examrep_id" key instead of "id".
 */
suspend fun getExamrep(id: String, fields: List<String>): ExamReport {
    val params = HashMap<String, String>()
    params["examrep_id"] = id
    params["fields"] = TextUtils.join("|", fields)
    return asyncApiCall(UsosApiService::getExamrep, params)
}

/**
 * Public and private notes are requested with each note type's defaultFields. The user is
 * requested with a deep programme path down to faculty logo URLs, plus student status and number.
 */
suspend fun getMeetingParticipant(participantId: String): MeetingParticipant {
    return asyncApiCall(
        UsosApiService::getMeetingParticipant,
        mapOf("participant_id" to participantId),
        Selector.RootSelector(
            listOf(
                MeetingParticipant.id,
                MeetingParticipant.publicNotes { defaultFields },
                MeetingParticipant.privateNotes { defaultFields },
                MeetingParticipant.user(
                    listOf(
                        "id",
                        "student_programmes[programme[name|faculty[id|logo_urls[50x50]]]]",
                        "student_status",
                        "student_number"
                    )
                )
            )
        )
    )
}

/**
 * Both the USOS user fields and the external* fields are requested, so a participant can be shown
 * whether isExternal is true or false. Substantiation and rejection substantiation use their
 * defaultFields.
 */
suspend fun getMeetingParticipants(
    meetingDateId: String
): List<MeetingParticipant> {
    return asyncApiCall(
        UsosApiService::getMeetingParticipants,
        mapOf("meeting_date_id" to meetingDateId),
        Selector.RootSelector(
            listOf(
                MeetingParticipant.id,
                MeetingParticipant.isExternal,
                MeetingParticipant.user(
                    listOf(
                        "id",
                        "first_name",
                        "last_name",
                        "titles",
                        "student_status",
                        "sex",
                        "photo_urls[50x50]",
                        "student_number"
                    )
                ),
                MeetingParticipant.externalFirstName,
                MeetingParticipant.externalLastName,
                MeetingParticipant.externalEmail,
                MeetingParticipant.externalContact,
                MeetingParticipant.status,
                MeetingParticipant.lecturerActions,
                MeetingParticipant.substantiation { defaultFields },
                MeetingParticipant.rejectionSubstantiation { defaultFields },
                MeetingParticipant.substantiationMessage,
                MeetingParticipant.rejectionSubstantiationMessage
            )
        )
    )
}

/**
 * Sends the faculty id under "fac_id" and requests Substantiation.defaultFields for each item.
 */
suspend fun getMeetingRejectionSubstantiations(
    facultyId: String
): List<Substantiation> {
    return asyncApiCall(
        UsosApiService::getMeetingRejectionSubstantiations,
        mapOf("fac_id" to facultyId),
        Selector.RootSelector(Substantiation.defaultFields)
    )
}

/**
 * Returns the current user's meeting sign-ups. There are no parameters besides the selector's
 * fields, and the nested meeting date uses its defaultFields.
 */
suspend fun getMeetingsCart(): List<MeetingParticipant> {
    return asyncApiCall(
        UsosApiService::getMeetingsCart,
        emptyMap(),
        Selector.RootSelector(
            listOf(
                MeetingParticipant.id,
                MeetingParticipant.isExternal,
                MeetingParticipant.status,
                MeetingParticipant.userActions,
                MeetingParticipant.numberInQueue,
                MeetingParticipant.substantiation { defaultFields },
                MeetingParticipant.substantiationMessage,
                MeetingParticipant.publicNotes { defaultFields },
                MeetingParticipant.meetingDate { defaultFields }
            )
        )
    )
}

/**
 * Uses the same parameters and selector as getMeetingRejectionSubstantiations, but calls the
 * getMeetingSubstantiations endpoint.
 */
suspend fun getMeetingsSubstantiations(
    facultyId: String
): List<Substantiation> {
    return asyncApiCall(
        UsosApiService::getMeetingSubstantiations,
        mapOf("fac_id" to facultyId),
        Selector.RootSelector(Substantiation.defaultFields)
    )
}

/**
 * Pages news by start offset and page size. Image sizes and the faculty filter are pipe-joined
 * into the request.
 */
suspend fun getNewsPage(
    start: Int,
    howMany: Int,
    facultiesFilter: Iterable<String> = emptyList(),
    imageSizes: Iterable<String>,
    fromDate: String
): News {
    // Image sizes are embedded in the nested field path. For example, ["50x50", "100x100"] yields
    // image_urls[50x50|100x100].
    val fields = "items[article[id|publication_date|title|headline_html|content_html|faculty[id]|event|image_urls[${TextUtils.join("|", imageSizes)}]]]"
    val params = HashMap<String, String>()
    // An empty date means no lower bound on publication date
    if (fromDate != "") params.put("from_date", fromDate)
    params.put("fields", fields)
    // Both paging values are sent as decimal strings. For example, start 20 with howMany 10 asks
    // for items 20 onward, 10 at a time.
    params.put("num", howMany.toString())
    params.put("start", start.toString())
    // The facpattern key is added only when the filter has at least one entry. With an empty
    // filter the key is absent, not an empty string.
    if (facultiesFilter.any())
        params.put(
            "facpattern",
            TextUtils.join("|", facultiesFilter)
        )
    return asyncApiCall(UsosApiService::getNews, params)
}

/**
 * Exchanges the OAuth verifier, sent as "oauth_verifier", for the string the getAccessToken
 * endpoint returns.
 */
suspend fun getOauthAccessToken(verifier: String): String {
    return asyncApiCall(
        UsosApiService::getAccessToken,
        mapOf("oauth_verifier" to verifier)
    )
}

/**
 * The boolean is sent as the literal string "true" or "false". The field list is pipe-joined.
 */
suspend fun getSurveysToFill(
    withFilledOut: Boolean = false,
    fields: List<String> = listOf(
        "id", "name", "can_i_fill_out", "did_i_fill_out", "group[course_name|class_type|course_id]",
        "faculty", "survey_type", "lecturer[first_name|last_name]"
    )
): List<Survey> = asyncApiCall(
    UsosApiService::getSurveysToFill,
    mapOf(
        "include_filled_out" to if (withFilledOut) "true" else "false",
        "fields" to fields.joinToString("|")
    )
)

/**
 * "id" is always placed first. For example, additionalFields ["name", "start_date"] gives
 * "id|name|start_date", and an empty list gives just "id".
 */
suspend fun getTerm(termId: String, additionalFields: List<String> = listOf()): Term
    = asyncApiCall(
        UsosApiService::getTerm,
        mapOf(
            "term_id" to termId,
            "fields" to listOf("id", *additionalFields.toTypedArray()).joinToString("|")
        )
    )

/**
 * Term ids are pipe-joined into one request. For example, ["2023Z", "2024L"] becomes
 * "2023Z|2024L", and the result map is returned as deserialised.
 */
suspend fun getTerms(termsIds: List<String>): Map<String, Term>
        = asyncApiCall(
    UsosApiService::getTerms,
    mapOf("term_ids" to termsIds.joinToString("|"))
)

/**
 * recursive is serialised with toString, giving "true" or "false". The node id and pipe-joined
 * fields are sent alongside it.
 */
suspend fun getTestsNode(
    nodeId: String,
    fields: List<String>,
    recursive: Boolean = false
): TestNode {
        return asyncApiCall(
            UsosApiService::getStudentTestsNode,
            mapOf(
                "node_id" to nodeId,
                "recursive" to recursive.toString(),
                "fields" to fields.joinToString("|")
            )
        )
    }

/**
 * Same request as getTestsNode without the recursive flag, deserialised as TestNode2.
 */
suspend fun getTestsNode2(
    nodeId: String,
    fields: List<String>
): TestNode2 {
    return asyncApiCall(
        UsosApiService::getStudentTestsNode2,
        mapOf(
            "node_id" to nodeId,
            "fields" to fields.joinToString("|")
        )
    )
}

/**
 * Only the node id is sent. The endpoint's default response shape decides what each TestNodeStats
 * contains.
 */
suspend fun getTestsNodeStats(
    nodeId: String
): List<TestNodeStats> {
    return asyncApiCall(
        UsosApiService::getStudentTestsNodeStats,
        mapOf(
            "node_id" to nodeId
        )
    )
}

/**
 * Node ids and fields are each pipe-joined into a single request, and the response is returned as
 * a map.
 */
suspend fun getTestsRootNodes(
    nodeIds: List<String>,
    fields: List<String>
): Map<String, TestNode> {
    return asyncApiCall(
        UsosApiService::getStudentTestsRootNodes,
        mapOf(
            "node_ids" to nodeIds.joinToString (separator= "|"),
            "fields" to fields.joinToString("|")
        )
    )
}

/**
 * Builds one parameter map per date range, each restricted to user-related rounds with a fixed
 * field set.
 */
suspend fun getTokenRegistrationRounds(
    facultyId: String?,
    dateRanges: List<Pair<String, String>>
): List<TokenRegistrationRound> {
    val searchParamsMap = dateRanges.map { (startDate, endDate) ->
        mapOf(
            "user_related" to "true",
            "start_date" to startDate,
            "end_date" to endDate,
            "fields" to "id|name|start_date|end_date|registration[id|description]"
        ) + (
                if (facultyId == null)
                    emptyMap()
                else
                    mapOf("faculty_id" to facultyId))
    }

    // One request per date range, results merged without duplicates
    val deferreds = searchParamsMap.map {
        // Each date range gets its own request, run inside coroutineScope.
        coroutineScope {
            // This async is the file's own CoroutineScope.async extension, because the library
            // version is imported under the coroutinesAsync alias. The block therefore runs on
            // Dispatchers.IO.
            async {
                asyncApiCall(UsosApiService::getTokenRegistrationRounds, it)
            }
        }
    }

    // Per-range lists are concatenated, then distinct drops equal rounds and keeps the first
    // occurrence's order. For example, [r1, r2] and [r2, r3] yield [r1, r2, r3].
    return deferreds.awaitAll().flatten().distinct()
}

/**
 * The guide is fetched in the language from getApplicationLang, with chapter titles and page ids
 * and titles only.
 */
suspend fun getUniversityGuide(): List<Chapter>
        = asyncApiCall(
    UsosApiService::getGuide,
    mapOf(
        "lang" to getApplicationLang(),
        "fields" to "title|id|pages[id|title]"
    )
)

/**
 * The single image size is spliced into the nested field path. For example, "100x100" gives
 * image_urls[100x100] on each page entry.
 */
suspend fun getUniversityGuideChapter(
    chapterId: String,
    imageSize: String
): Chapter
        = asyncApiCall(
    UsosApiService::getChapter,
    mapOf(
        "chapter_id" to chapterId,
        "fields" to "id|title|pages[title|entries[id|title|content|image_urls["+imageSize+"]]]"
    )
)

/**
 * Requests account number, name, faculty and currency for each account.
 */
suspend fun getUserAccounts(): List<Account>
        = asyncApiCall(
    UsosApiService::getUserAccounts,
    mapOf("fields" to "account_number|name|faculty|currency")
)

/**
 * active_terms_only is "false", so course editions from every term are returned. The terms field
 * is included alongside them.
 */
suspend fun getUserCourses(): UserCourses
        = asyncApiCall(
    UsosApiService::getUserCourses,
    mapOf(
        "fields" to "course_editions[course_id|course_name|term_id|passing_status|user_groups[class_type|course_unit_id]]|terms",
        "active_terms_only" to "false"
    )
)

/**
 * Calls through userCoursesRegistrationsReference rather than a UsosApiService member. Rounds are
 * requested with their dates, mode, status and selection limit.
 */
suspend fun getUserCoursesRegistrations(activeOnly: Boolean): List<RegistrationForCourses>
        = asyncApiCall(
    userCoursesRegistrationsReference,
    mapOf(
        "active_only" to if (activeOnly) "true" else "false",
        "fields" to "id|faculty[id]|description|status|rounds[end_date|registration_mode|start_date|name|id|status|selection_limit]"
    )
)

/**
 * Collects programme ids. Entries whose programme or programme id is null are skipped, so the
 * result may be shorter than the input.
 */
private fun List<StudentProgramme>.toProgrammeIds(): List<String> = mapNotNull { it.programme?.id }

// The main faculty of each programme and all faculties it belongs to.
private fun Map<String, Programme>.toFacultyIds(): List<String> =
    values.flatMap { listOfNotNull(it.faculty?.id) + (it.allFaculties?.mapNotNull { f -> f.id } ?: emptyList()) }

/**
 * Makes three sequential requests: basic user data, the user's programmes, then programme details
 * with faculty ids. Those ids are merged with employment faculties and extraFaculties, and the
 * merged ids are resolved to units.
 */
suspend fun getUserFaculties(rootIfNoneFound: Boolean = false, extraFaculties: List<String> = listOf()): List<pl.edu.velvaro.mobilny.entities.fac.Unit> {
    val user = getBasicUserData()
    val programmes = getUserProgrammes()
    val programmesInfo = getProgrammesInfo(programmes.toProgrammeIds(), listOf("faculty[id]", "all_faculties"))

    // union returns a Set, so duplicates collapse. For example, programme faculties [A, B],
    // employment [B] and extra [C] give {A, B, C}.
    var facultyIds = (programmesInfo.toFacultyIds() + //All faculties related to user programmes
                        (user.employmentPositions?.mapNotNull { it.faculty?.id } ?: emptyList()))
                .union(extraFaculties)

    // Falls back to the institution's id only when nothing was found and the caller asked for it.
    // If that id is null, the set stays empty.
    if (facultyIds.isEmpty() && rootIfNoneFound) {
        facultyIds = listOfNotNull(getUsosApiInfo(listOf("institution")).institution?.id).toSet()
    }

    // Returns early so getFaculties is never called with an empty id set.
    if (facultyIds.isEmpty()) return emptyList()

    val facultyUnits = getFaculties(facultyIds, listOf("id", "path[id]", "name"))
    // Map entries whose value is null are dropped from the returned units.
    return facultyUnits.values.filterNotNull()
}

/**
 * Calls through groupsUserRef. active_terms is "false", so groups from all terms are requested, in
 * the application language.
 */
suspend fun getUserGroups(): GroupsUser
        = asyncApiCall(
    groupsUserRef,
    mapOf(
        "fields" to "course_name|course_unit_id|class_type|class_type_id|group_number|term_id|course_id",
        "lang" to getApplicationLang(),
        "active_terms" to "false"
    )
)

/**
 * The default selector asks only for subject, content and sendToMyself. A caller-supplied selector
 * replaces it entirely.
 */
suspend fun getUserMessage(messageId: String,
                           fields: Selector.RootSelector<UserMessage> = Selector.RootSelector(
                               listOf(
                                   UserMessage.subject,
                                   UserMessage.content,
                                   UserMessage.sendToMyself
                               )
                        )): UserMessage =
        asyncApiCall(
            UserMessageRef,
            mapOf(
                "message_id" to messageId
            ),
            fields
        )

/**
 * By default every UmailStatus is included. Each enum name is lowercased and the names are
 * pipe-joined into the status filter.
 */
suspend fun getUserMessages(
    statuses : List<UmailStatus> = UmailStatus.values().toList(),
    fields : Selector.RootSelector<UserMessage> = Selector.RootSelector(
            listOf(
                    UserMessage.id,
                    UserMessage.subject,
                    UserMessage.date,
                    UserMessage.status
            )
    )
) : List<UserMessage> = mapOf("status" to statuses.joinToString("|") { it.name.lowercase() })
        .let {
            asyncApiCall(UsosApiService::getUserMessages, it, fields)
        }

/**
 * The field list is built by string concatenation into one pipe-separated value, beginning
 * "id|saldo_amount|type".
 */
suspend fun getUserPayments() : List<Payment> = mapOf(
        "fields" to "id" +
                "|saldo_amount" +
                "|type" +
                "|description" +
                "|chosen_installment_plan" +
                "|date_of_plan_choice" +
                "|default_choice_date" +
                "|available_installment_plans" +
                "|state" +
                "|account_number" +
                "|payment_deadline" +
                "|interest" +
                "|total_amount" +
                "|currency" +
                "|faculty"
)
        .let { asyncApiCall(UsosApiService::getUserPayments, it) }

/**
 * retrieveStages only appends "|stages" to the field list. Both flags are interpolated, so they
 * are sent as "true" or "false".
 */
suspend fun getUserProgrammes(
        activeOnly : Boolean = true,
        retrieveStages : Boolean = false,
        oldPrograms : Boolean = false
) : List<StudentProgramme> = mapOf(
        "fields" to if (retrieveStages) "id|programme[id|faculty[id]]|stages"
        else "id|programme[id|faculty[id]]",
        "active_only" to "$activeOnly",
        "old_programs" to "$oldPrograms"
)
        .let { asyncApiCall(UsosApiService::getProgsStudent, it) }

/**
 * The field list is built the same way as in getUserPayments, ending with faculty.
 */
suspend fun getUserRemittances() : List<Remittance> = mapOf(
        "fields" to "id" +
                "|remaining" +
                "|description" +
                "|amount" +
                "|status" +
                "|is_settled" +
                "|date" +
                "|currency" +
                "|faculty"
)
        .let { asyncApiCall(UsosApiService::getUserRemittances, it) }

/**
 * days is sent as its decimal string. fromDate is passed through unchanged as "start", so its
 * format is the caller's responsibility.
 */
suspend fun getUserTimetable(fromDate : String, days : Int) : List<Timetable> = listOf(
        "type",
        "start_time",
        "end_time",
        "course_id",
        "course_name",
        "classtype_name",
        "lecturer_ids",
        "building_name",
        "building_id",
        "room_number",
        "room_id",
        "unit_id",
        "classtype_id",
        "group_number"
)
        .let { fields ->
            HashMap<String, String>().apply {
                put("fields", TextUtils.join("|", fields))
                put("days", "$days")
                put("start", fromDate)
            }
        }
        .let { asyncApiCall(UsosApiService::getTimetable, it) }

/**
 * When fields is null the default profile list is used. An explicit list replaces it rather than
 * being merged with it.
 */
suspend fun getUsersInfo(
        userIds : Iterable<String>,
        fields : List<String>? = null
) : Map<String, User> = (fields ?: listOf(
        "id",
        "first_name",
        "last_name",
        "titles",
        "photo_urls[50x50]",
        "sex",
        "email",
        "has_email",
        "staff_status",
        "employment_positions"
))
        .let { fields ->
            HashMap<String, String>().apply {
                put("user_ids", TextUtils.join("|", userIds))
                put("fields", TextUtils.join("|", fields))
            }
        }
        .let { asyncApiCall(UsosApiService::getUsers, it) }

/**
 * By default only machine_version is requested, which is what sendFcmToken reads.
 */
suspend fun getUsosApiInfo(
        fields : List<String> = listOf("machine_version")
) : Apisrv = fields
        .let { mapOf("fields" to TextUtils.join("|", it)) }
        .let { asyncApiCall(UsosApiService::getApiInstallationInfo, it) }


/**
 * Logs the exception, then always throws, which is why the return type is Nothing. HTTP failures
 * are mapped by status code and parsed error body; any other exception becomes a generic
 * ApiFailureException wrapping it.
 */
fun handleApiException(e : Exception, ignoreErrors : Boolean) : Nothing {
    // Created on entry so its stack trace records where the API call failed. HTTP-derived
    // exceptions receive it as their last argument.
    val caller = Exception("API caller")

    e.toString().let(::logApiError)
    e.message?.let(::logApiError)

    val ex : ApiException = when (e) {
        is HttpException -> {
            // The error body is read as a string. It is null when there is no response or no error
            // body.
            val rawString : String? = e.response()?.errorBody()?.string()

            // If the body is null or cannot be parsed, the catch yields null and an empty
            // ApiErrorDescription is used instead. This means err is never null.
            val err : ApiErrorDescription =
                    try {
                        ObjectMapper()
                                .registerKotlinModule()
                                .readValue(rawString, ApiErrorDescription::class.java)
                    } catch (t : Throwable) {
                        null
                    } ?: ApiErrorDescription()

            // The order of checks matters. A 503 always becomes a technical break, even when the
            // body says method_forbidden. A 401, or a "method_forbidden" error at any other status
            // such as 403, becomes an authentication error, and everything else is a failure.
            when {
                e.code() == 503 -> ApiTechnicalBreakException(err, null, e.code(), caller)
                e.code() == 401 || err.error == "method_forbidden" ->
                    ApiAuthenticationException(err, null, e.code(), caller)
                else -> ApiFailureException(err, null, e.code(), caller)
            }
        }
        else -> ApiFailureException(null, e, null, e)
    }

    throw ex
}

/**
 * Sends the course unit id and group number, and returns the endpoint's Boolean answer.
 */
suspend fun isGroupLecturer(
        courseUnitId : String,
        groupNumber : String
) : Boolean = asyncApiCall(
        UsosApiService::isGroupLecturer,
        mapOf(
                "course_unit_id" to courseUnitId,
                "group_number" to groupNumber
        )
)

/**
 * Only the meeting date id is sent.
 */
suspend fun meetingSignOff(meetingDateId : String)
{
    val input = mutableMapOf("meeting_date_id" to meetingDateId)
    asyncApiCall(UsosApiService::meetingSignOff, input)
}

/**
 * substantiation_message is nullable, so the map goes through withoutNullValues before the call.
 */
suspend fun meetingSignUp(meetingDateId : String, substantiationId : String, substantiationMessage : String?)
{
    val input = mapOf(
        "meeting_date_id" to meetingDateId,
        "substantiation_id" to substantiationId,
        "substantiation_message" to substantiationMessage,
    ).withoutNullValues()

    asyncApiCall(UsosApiService::meetingSignUp, input)
}

/**
 * Signs up a person without a USOS account using name, status, email and contact data. The
 * optional substantiation id and message are nullable and go through withoutNullValues.
 */
suspend fun meetingSignUpForMeetingNonUsosPerson(meetingDateId : String, firstName : String, lastName : String, status : String, email : String, contactData: String, substantiationId : String?, substantiationMessage: String?)
{
    val input = mapOf(
        "meeting_date_id" to meetingDateId,
        "first_name" to firstName,
        "last_name" to lastName,
        "status" to status,
        "email" to email,
        "contact_data" to contactData,
        "substantiation_id" to substantiationId,
        "substantiation_message" to substantiationMessage,
    ).withoutNullValues()

    asyncApiCall(UsosApiService::meetingSignUpForMeetingNonUsosPerson, input)
}

/**
 * A note is identified by its id together with its note type.
 */
suspend fun meetingsDeleteNote(id : String, noteType : String) {
    val input = mapOf(
        "note_id" to id,
        "note_type" to noteType
    )

    asyncApiCall(UsosApiService::meetingsDeleteNote, input)
}

/**
 * Every lookup key is sent together: note id, type, faculty, term and student. Only id,
 * creation_date and content are requested.
 */
suspend fun meetingsGetNote(id : String, noteType : String, orgUnitCode: String, termId: String, studentId: String) : MeetingNote {
    val input = mapOf(
        "id" to id,
        "note_type" to noteType,
        "fac_id" to orgUnitCode,
        "term_id" to termId,
        "user_id" to studentId,
        "fields" to "id|creation_date|content"
    )

    return asyncApiCall(UsosApiService::meetingsGetNote, input)
}

/**
 * Stores a note keyed by faculty, term, student and note type. No note id is sent.
 */
suspend fun meetingsPutNote(facultyId : String, termId : String, studentId : String, noteType : String, content : String) {
    val input = mapOf(
        "fac_id" to facultyId,
        "term_id" to termId,
        "user_id" to studentId,
        "note_type" to noteType,
        "content" to content
    )

    asyncApiCall(UsosApiService::meetingsPutNote, input)
}

/**
 * Sends the document id with the received code and asks only for message, status and
 * failure_count.
 */
suspend fun receiveDocument(
    docId : String,
    code : String) : SignAndReceiveDocumentResponse
{
    val input = mapOf(
        "fields" to "message|status|failure_count",
        "id" to docId,
        "code" to code
    )

    return asyncApiCall(UsosApiService::receiveDocument, input)
}

/**
 * The optional programme and stage ids are added by the also blocks only when they are non-null,
 * so the keys are absent otherwise. has_linkage is sent as "true" or "false".
 */
suspend fun registrationCoursesRegister(
        roundId : String,
        courseId : String,
        termId : String,
        linkage : Boolean,
        userProgId : String?,
        userStageId : String?
) : Any = mutableMapOf(
        "round_id" to roundId,
        "course_id" to courseId,
        "term_id" to termId,
        "has_linkage" to if (linkage) "true" else "false"
)
        .also { m -> userProgId?.let { m["user_programme_id"] = it } }
        .also { m -> userStageId?.let { m["user_stage_id"] = it } }
        .let { asyncApiCall(UsosApiService::registrationCoursesRegister, it) }

/**
 * Identifies the registration by the same round, course and term triple used for registering.
 */
suspend fun registrationCoursesUnregister(roundId: String, courseId: String, termId: String) : Any =
        mutableMapOf(
                "round_id" to roundId,
                "course_id" to courseId,
                "term_id" to termId
        )
        .let { asyncApiCall(UsosApiService::registrationCoursesUnregister, it) }

/**
 * The message language is taken from getApplicationLang. Nullable substantiation entries go
 * through withoutNullValues, and only status is requested.
 */
suspend fun rejectMeetingParticipant(participantId : String, substantiationId : String?, substantiationMessage : String?)
{
    val input = mapOf(
        "fields" to "status",
        "participant_id" to participantId,
        "substantiation_id" to substantiationId,
        "substantiation_message" to substantiationMessage,
        "message_lang_code" to getApplicationLang()
    ).withoutNullValues()

    asyncApiCall(UsosApiService::rejectMeetingParticipant, input)
}

/**
 * A single group id is sent under the plural custom_group_ids key.
 */
suspend fun removeUserGroup(groupId : String) : String = mapOf("custom_group_ids" to groupId)
        .let { asyncApiCall(UsosApiService::removeUserGroup, it) }

/**
 * Message ids are pipe-joined. For example, ["1", "2"] becomes "1|2".
 */
suspend fun removeUserMessages(messageIds : List<String>) : String =
        mapOf("message_ids" to messageIds.joinToString("|"))
                .let { asyncApiCall(UsosApiService::removeUserMessages, it) }

/**
 * Sends the document id with the application language.
 */
suspend fun requestDocumentAccessCode(docId : String) : RequestAccessCodeResponse
{
    val input = mapOf(
            "id" to docId,
            "lang" to getApplicationLang()
    )

    return asyncApiCall(UsosApiService::generateCodeForAdmDoc, input)
}

/**
 * The deauthorize key is added only when the flag is true, so the default call sends no
 * parameters.
 */
suspend fun revokeCurrentAccessToken(deauthorize : Boolean = false) : String = hashMapOf<String, String>()
        .also { m -> if (deauthorize) m["deauthorize"] = "true" }
        .let { asyncApiCall(UsosApiService::revokeCurrentAccessToken, it, true) }

// Picks the HTTP method and path from the service method's GET/POST annotation,
// obtains a matching service instance and invokes the method on it.
@Throws(Exception::class)
internal suspend fun <T> runApiCall(method : KFunction<T>, params : Map<String, String>) : T {
    val requestAnnotations = listOf(GET::class, POST::class)
    // Takes the first annotation whose class is GET or POST. A reference carrying neither falls
    // through to the "Unknown request type" exception.
    val annotation = method.annotations.firstOrNull { it.annotationClass in requestAnnotations }
    val (type, path) = when (annotation) {
        is GET -> RequestType.GET to annotation.value
        is POST -> RequestType.POST to annotation.value
        else -> throw Exception("Unknown request type")
    }
    // The service is obtained for this request type, path and parameter map.
    val service = UsosApi.getUsosApiService(type, path, params)
    // The unchecked cast assumes every passed reference is a suspend member of UsosApiService
    // taking one parameter map. It is invoked with the same params given to getUsosApiService.
    @Suppress("UNCHECKED_CAST")
    return (method as suspend (UsosApiService, Map<String, String>) -> T).invoke(service, params)
}

/**
 * Attendance lists for one class group, each validated against an id, date and mode selector.
 */
suspend fun searchAttendanceLists(
    courseUnitId: String,
    groupNumber: String
): List<AttendanceList> {
    val selector = Selector.RootSelector(
        listOf(
            AttendanceList.id,
            AttendanceList.date,
            AttendanceList.mode
        )
    )
    return asyncApiCall(
        UsosApiService::attendanceGroup,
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
    UsosApiService::getCoursesSearch,
    hashMapOf(
        "lang" to lang,
        "fields" to "id|name|terms",
        "num" to num,
        "start" to start,
        "name" to name
    )
)

/**
 * Calls through SearchStatementsCall. The start and end dates are passed unchanged, and the fields
 * are pipe-joined.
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
    SearchStatementsCall,
    mapOf(
        "start" to startDate,
        "end" to endDate,
        "fields" to TextUtils.join("|", fields)
    )
)

/**
 * Either bound may be null and is then omitted. With both null the request carries no parameters.
 */
suspend fun searchTerms(
    minFinishDate: String?,
    maxStartDate: String?
): List<Term> = asyncApiCall<List<Term>>(
    UsosApiService::getTermsSearch,
    HashMap<String, String>().apply {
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
    UsosApiService::getUnitsSearch,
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
    UsosApiService::getUsersSearch,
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

/**
 * Makes two requests: one to read the server's machine version, then the token registration on the
 * endpoint variant that version allows.
 */
suspend fun sendFcmToken(fcmRequestToken: String): String {
    // getUsosApiInfo defaults to requesting only machine_version.
    val machineVersion = getUsosApiInfo().machineVersion
    // Unknown versions and versions below 6.5.0.0-0 use the legacy endpoint without an instance name
    val apiVersion = if (machineVersion == null || compareVersions(machineVersion, "6.5.0.0-0") < 0) {
        asyncApiCall(
            UsosApiService::setFCMRegistrtionToken,
            mapOf("fcm_registration_token" to fcmRequestToken)
        )
    } else {
        asyncApiCall(
            UsosApiService::setFCMRegistrtionToken,
            mapOf(
                "fcm_registration_token" to fcmRequestToken,
                "instance_name" to Build.MODEL
            )
        )
    }

    // apiVersion holds the endpoint's response string, not a version number.
    return apiVersion
}

/**
 * The id arguments are already pipe-joined strings. An empty string means that recipient key is
 * omitted entirely.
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
    UsosApiService::getUmailSendMessageResponse,
    hashMapOf(
        "subject" to title,
        "content" to message
    ).apply {
        // Each recipient kind is added only when non-empty. For example, userIds "" with emails
        // "a@b" sends only emails.
        if (prgroupIds.isNotEmpty()) put("primary_group_ids", prgroupIds)
        if (customIds.isNotEmpty()) put("custom_group_ids", customIds)
        if (userIds.isNotEmpty()) put("user_ids", userIds)
        if (emails.isNotEmpty()) put("emails", emails)
        // send_summary is added only when true. It is never sent as "false".
        if (sendConfirm) put("send_summary", "true")
    }
)

/**
 * Sets a test student's grade.
 */
suspend fun setTestStudentGrade(
    nodeId: String,
    studentId: String,
    gradeOrder: String?,
    publicComment: String,
    privateComment: String,
    modificationDate: String?
) = asyncApiCall<String>(
    UsosApiService::setTestStudentGrade,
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
    modificationDate: String?
) = asyncApiCall<String>(
    UsosApiService::setTestStudentPoints,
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
    substantiationId: String?,
    substantiationMessage: String?
) {
    // Signs up the given user for a meeting date. The nullable substantiation entries go through
    // withoutNullValues before the call.
    asyncApiCall(
        UsosApiService::meetingSignUpSpecificUser,
        mutableMapOf(
            "user_id" to userId,
            "meeting_date_id" to meetingDateId,
            "status" to status,
            "substantiation_id" to substantiationId,
            "substantiation_message" to substantiationMessage
        ).withoutNullValues()
    )
}

/**
 * The mode is sent as its apiValue rather than its enum name.
 */
suspend fun updateAttendance(
    listId: String,
    studentId: String,
    mode: AttendanceMode
): Any? = asyncApiCall(
    UsosApiService::updateAttendance,
    mapOf(
        "list_id" to listId,
        "student_id" to studentId,
        "attendance_mode" to mode.apiValue
    )
)

/**
 * Every key is always sent, so empty lists become empty strings. strict is fixed to "false".
 */
suspend fun updateCustomGroup(
    customGroupId: String,
    name: String = "",
    primaryGroupIds: List<String> = emptyList(),
    customGroupIds: List<String> = emptyList(),
    userIds: List<String> = emptyList(),
    emails: List<String> = emptyList()
) {
    // With the defaults, name and all member lists are sent as empty strings alongside the group
    // id.
    asyncApiCall(
        UsosApiService::updateCustomGroup,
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

/**
 * A null grade symbol or acquisition date goes through withoutNullValues, and the comments are
 * always sent.
 */
suspend fun updateStudentGrade(
    studentId: String,
    examId: String,
    examSessionNumber: String,
    newGradeSymbol: String?,
    publicComment: String,
    privateComment: String,
    acquisitionDate: String?
) = asyncApiCall<String>(
    UsosApiService::updateGrade,
    mapOf(
        "student_id" to studentId,
        "examrep_id" to examId,
        "examrep_session_number" to examSessionNumber,
        "value_symbol" to newGradeSymbol,
        "comment" to publicComment,
        "private_comment" to privateComment,
        "date_acquisition" to acquisitionDate
    ).withoutNullValues()
)

/**
 * Lists the current user's attendance lists. The course unit is reduced to its id, and the group
 * number is added to id, date and mode.
 */
suspend fun userAttendanceLists(): List<AttendanceList> = asyncApiCall(
    UsosApiService::attendanceUser,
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

/**
 * Same as [runApiCall], but any exception is passed through [handleApiException].
 */
internal suspend inline fun <T, reified V : Any> asyncApiCall(
        method: KFunction<T>,
        params: Map<String, String>,
        fieldsSelector: Selector.RootSelector<V>,
        allowExtraFields: Boolean = false,
        ignoreErrors: Boolean = false
): T {
    // Any Exception from the call is converted. handleApiException returns Nothing, so this
    // function still type-checks without a return in the catch.
    try {
        return runApiCall(method, params, fieldsSelector, allowExtraFields)
    } catch (e: Exception) {
        handleApiException(e, ignoreErrors)
    }
}

/**
 * Requests the fields of [fieldsSelector] and validates the result, or each item
 * of a list or map result, against it.
 */
@Throws(Exception::class)
internal suspend inline fun <T, reified V : Any> runApiCall(
        method: KFunction<T>,
        params: Map<String, String>,
        fieldsSelector: Selector.RootSelector<V>,
        allowExtraFields: Boolean
): T {
    // Logs the runtime class of any non-null element that is not a V. Such items are skipped
    // during validation.
    val warn: (Any) -> Unit = { item -> Log.w("AsyncUsosApi", "Unexpected item type: ${item.javaClass.name}") }
    // The selector's fields replace any "fields" entry already in params, because map plus
    // overwrites keys. For example, {"fields": "x", "id": "1"} keeps id and uses the selector
    // string.
    val explicitParameters = params + ("fields" to fieldsSelector.toFieldsParam())
    // Delegates to the non-inline runApiCall, which resolves the HTTP method from the reference's
    // annotation.
    val result = runApiCall(method, explicitParameters)

    // The reified V allows the runtime check. The whole result is tried first, then list elements,
    // then map values; map keys are never validated, and null items are skipped silently.
    if (result is V) {
        fieldsSelector.validateFields(result)
    } else if (result is List<*>) {
        for (item in result) {
            if (item is V) fieldsSelector.validateFields(item)
            else if (item != null) warn(item)
        }
    } else if (result is Map<*, *>) {
        for (item in result.values) {
            if (item is V) fieldsSelector.validateFields(item)
            else if (item != null) warn(item)
        }
    }

    return result
}

/**
 * Starts [block] on the IO dispatcher.
 */
fun <T> CoroutineScope.async(block: suspend CoroutineScope.() -> T): Deferred<T> {
    // Starts the block with Dispatchers.IO added to this scope's context, using the default start
    // mode.
    return coroutinesAsync(Dispatchers.IO, block = block)
}

/**
 * 	Deletes an attendance list.
 *
 * 	@param listId the identifier of the attendance list to delete
 */
suspend fun deleteAttendanceList(listId: String): Any? {
    // Only the list id is sent, and the endpoint's response is returned as is.
    return asyncApiCall(
            UsosApiService::deleteAttendanceList,
            mapOf("list_id" to listId)
    )
}

/**
 * Returns the application language.
 */
fun getApplicationLang(): String = LocaleSettings.languageCode

/**
 * Returns location information for given buildings.
 *
 * This is a shortcut for `getBuildings` with `"location"` added to [fields].
 *
 * @param buildingsIds identifiers of buildings to get data about
 * @param fields extra fields to include in the result
 */
suspend fun getBuildingsLocations(
        buildingsIds: Iterable<String>,
        langpref: String = getApplicationLang(),
        fields: List<String> = listOf()
): Map<String, Building> {
    // "location" is appended after the caller's fields, so it is requested even when
    // fields is empty; a duplicate entry is passed on as is.
    return getBuildings(buildingsIds, langpref, fields + listOf("location"))
}

/**
 * 	Returns the index of class types.
 */
suspend fun getClasstypesIndex(): Map<String, Classtype> {
    // Calls through ClasstypesIndexRef with no parameters, and returns the map as deserialised.
    return asyncApiCall(
            ClasstypesIndexRef,
            mapOf()
    )
}

/**
 * 	Returns the MCard.
 */
suspend fun getMCard(): MCard {
    // No parameters are sent, so the endpoint's default fields decide the MCard contents.
    return asyncApiCall(
            UsosApiService::getMCard,
            mapOf()
    )
}

/**
 * 	Returns details on the user cards.
 */
suspend fun getUserCards(): List<Card> {
    // No parameters are sent, and each Card is deserialised from the endpoint's default fields.
    return asyncApiCall(
            UsosApiService::getUserCards,
            mapOf()
    )
}
/**
 * Calls through userEctsPointsReference with no parameters, and returns the nested string map as
 * deserialised.
 */
suspend fun getUserEctsPoints(): Map<String, Map<String, String>> {
    return asyncApiCall(
        userEctsPointsReference,
        mapOf()
    )
}
/**
 * Deprecated in favour of CoroutineScope.async. It launches the block on Dispatchers.IO inside a
 * new coroutineScope.
 */
@Deprecated("Use CoroutineScope.async function")
suspend fun <T> io(block: suspend CoroutineScope.() -> T): Deferred<T> = coroutineScope {
    coroutinesAsync(Dispatchers.IO, block = block)
}

/**
 * 	Orders an MCard.
 */
suspend fun makeMCardOrder(): OrderRequestStatus {
    // No parameters are sent, and the order request's status is returned.
    return asyncApiCall(
            UsosApiService::makeMCardOrder,
            mapOf()
    )
}

/**
 * 	Orders the revocation of the MCard.
 *
 * 	@param orderId the identifier of the MCard order
 */
suspend fun revokeMCard(orderId: String): OrderRequestStatus {
    // Calls through RevokeMCardRef, sending the order id as "order_id".
    return asyncApiCall(
            RevokeMCardRef,
            mapOf("order_id" to orderId)
    )
}

/**
 * 	Signs a diploma exam report.
 *
 * 	@param reportId the identifier of the report to sign
 */
suspend fun signDiplomaExamReport(reportId: String): Any? {
    // Sends the report id as "report_id" and returns the endpoint's response as is.
    return asyncApiCall(
            UsosApiService::signDiplomaExamReport,
            mapOf("report_id" to reportId)
    )
}

@Suppress("UNCHECKED_CAST")
private fun <T : Throwable> rethrow(thrown: Throwable): Nothing {
    throw thrown as T
}
