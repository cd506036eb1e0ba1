package pl.edu.velvaro.mobilny.usosapi

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.UserCourses
import pl.edu.velvaro.mobilny.entities.crstests.TestNode
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.groups.GroupsUser
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.TokenRegistrationRound
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import utils.toFacultyIds
import utils.toProgrammeIds

/**
 * Booleans are sent as the literal strings "true" and "false"; the default fields join to one
 * pipe-separated selector.
 */
suspend fun getSurveysToFill(
    withFilledOut: Boolean = false,
    fields: List<String> = listOf(
        "id", "name", "can_i_fill_out", "did_i_fill_out", "group[course_name|class_type|course_id]",
        "faculty", "survey_type", "lecturer[first_name|last_name]"
    )
): List<Survey> = asyncApiCall(
    GetSurveysToFillFunction,
    mapOf(
        "include_filled_out" to if (withFilledOut) "true" else "false",
        "fields" to fields.joinToString("|")
    )
)

/**
 * "id" is always requested first; with additionalFields = ["name", "order_key"] the fields value
 * is "id|name|order_key".
 */
suspend fun getTerm(termId: String, additionalFields: List<String>): Term
    = asyncApiCall(
        GetTermFunction,
        mapOf(
            "term_id" to termId,
            "fields" to listOf("id", *additionalFields.toTypedArray()).joinToString("|")
        )
    )

/**
 * Ids are pipe-joined, e.g. ["2023Z", "2024L"] becomes "2023Z|2024L"; the result is keyed by term
 * id.
 */
suspend fun getTerms(termsIds: List<String>): Map<String, Term>
        = asyncApiCall(
    GetTermsFunction,
    mapOf("term_ids" to termsIds.joinToString("|"))
)

suspend fun getTestsNode(
    nodeId: String,
    fields: List<String>,
    recursive: Boolean
): TestNode {
        return asyncApiCall(
            StudentTestsNodeFunction,
            mapOf(
                "node_id" to nodeId,
                "recursive" to recursive.toString(),
                "fields" to fields.joinToString("|")
            )
        )
    }

suspend fun getTestsNode2(
    nodeId: String,
    fields: List<String>
): TestNode2 {
    return asyncApiCall(
        StudentTestsNode2Function,
        mapOf(
            "node_id" to nodeId,
            "fields" to fields.joinToString("|")
        )
    )
}

suspend fun getTestsNodeStats(
    nodeId: String
): List<TestNodeStats> {
    return asyncApiCall(
        StudentTestsNodeStatsFunction,
        mapOf(
            "node_id" to nodeId
        )
    )
}

suspend fun getTestsRootNodes(
    nodeIds: List<String>,
    fields: List<String>
): Map<String, TestNode> {
    return asyncApiCall(
        StudentTestsRootNodesFunction,
        mapOf(
            "node_ids" to nodeIds.joinToString (separator= "|"),
            "fields" to fields.joinToString("|")
        )
    )
}

suspend fun getTokenRegistrationRounds(
    facultyId: String?,
    dateRanges: List<Pair<String, String>>
): List<TokenRegistrationRound> {
    // Each date range becomes its own parameter map; faculty_id is added only when facultyId is
    // non-null, so a null facultyId searches without that filter.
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
        // Each coroutineScope waits for its own async before returning, so the per-range calls run
        // one after another, not in parallel.
        coroutineScope {
            async {
                asyncApiCall(getTokenRegistrationRoundsFunction, it)
            }
        }
    }

    // awaitAll preserves the input order of date ranges; distinct() relies on entity equality, so
    // a round returned by overlapping ranges appears once, at its first position.
    return deferreds.awaitAll().flatten().distinct()
}

suspend fun getUniversityGuide(): List<Chapter>
        = asyncApiCall(
    UniversityGuideCall,
    mapOf(
        "lang" to getApplicationLang(),
        "fields" to "title|id|pages[id|title]"
    )
)

/**
 * imageSize is spliced into the image_urls subselector, so a value of "320x240" yields
 * "image_urls[320x240]".
 */
suspend fun getUniversityGuideChapter(
    chapterId: String,
    imageSize: String
): Chapter
        = asyncApiCall(
    UniversityGuideChapterCall,
    mapOf(
        "chapter_id" to chapterId,
        "fields" to "id|title|pages[title|entries[id|title|content|image_urls["+imageSize+"]]]"
    )
)

suspend fun getUserAccounts(): List<Account>
        = asyncApiCall(
    GetUserAccountsReference,
    mapOf("fields" to "account_number|name|faculty|currency")
)

/**
 * active_terms_only is "false", so course editions from every term are returned, not just current
 * ones.
 */
suspend fun getUserCourses(): UserCourses
        = asyncApiCall(
    GetUserCoursesReference,
    mapOf(
        "fields" to "course_editions[course_id|course_name|term_id|passing_status|user_groups[class_type|course_unit_id]]|terms",
        "active_terms_only" to "false"
    )
)

suspend fun getUserCoursesRegistrations(activeOnly: Boolean): List<RegistrationForCourses>
        = asyncApiCall(
    UserCoursesRegistrationsReference,
    mapOf(
        "active_only" to if (activeOnly) "true" else "false",
        "fields" to "id|faculty[id]|description|status|rounds[end_date|registration_mode|start_date|name|id|status|selection_limit]"
    )
)

suspend fun getUserFaculties(rootIfNoneFound: Boolean, extraFaculties: List<String>): List<pl.edu.velvaro.mobilny.entities.fac.Unit> {
    val user = getBasicUserData()
    val programmes = getUserProgrammes()
    val programmesInfo = getProgrammesInfo(programmes.toProgrammeIds(), listOf("faculty[id]", "all_faculties"))

    // Faculties come from the user's programmes, then from employment positions (null positions or
    // null faculty ids are skipped), then extraFaculties; union removes duplicates across all
    // three.
    var facultyIds = (programmesInfo.toFacultyIds() + //All faculties related to user programmes
                        (user.employmentPositions?.mapNotNull { it.faculty?.id } ?: emptyList()))
                .union(extraFaculties)

    // The institution root is used only when no faculty was found at all; if the institution id is
    // null the set stays empty.
    if (facultyIds.isEmpty() && rootIfNoneFound) {
        facultyIds = listOfNotNull(getUsosApiInfo(listOf("institution")).institution?.id).toSet()
    }

    // An empty id set returns early without calling getFaculties.
    if (facultyIds.isEmpty()) return emptyList()

    val facultyUnits = getFaculties(facultyIds, listOf("id", "path[id]", "name"))
    // Ids that resolve to a null unit are dropped, so the result can be shorter than facultyIds.
    return facultyUnits.values.filterNotNull()
}

suspend fun getUserGroups(): GroupsUser
        = asyncApiCall(
    GroupsUserRef,
    mapOf(
        "fields" to "course_name|course_unit_id|class_type|class_type_id|group_number|term_id|course_id",
        "lang" to getApplicationLang(),
        "active_terms" to "false"
    )
)

/**
 * Fields are passed as a typed selector rather than a pipe-joined string; by default only subject,
 * content and sendToMyself are requested.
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
