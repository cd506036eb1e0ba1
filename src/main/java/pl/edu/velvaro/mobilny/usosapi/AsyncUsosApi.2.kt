package pl.edu.velvaro.mobilny.usosapi

import android.text.TextUtils
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.entities.users.User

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
    val params = HashMap<String, String>()
    // photoSize is interpolated directly after photo_urls, so a null photoSize produces the
    // literal text "photo_urlsnull" rather than omitting the suffix.
    var fields = listOf(
        "id",
        "first_name",
        "last_name",
        "titles",
        "sex",
        "email",
        "photo_urls$photoSize",
        "staff_status",
        "student_status",
        "employment_positions",
        "employment_functions"
    )
    // Extra fields go after the defaults and are not de-duplicated, so a field already in the
    // default list is sent twice.
    fields += additionalFields
    params["fields"] = TextUtils.join("|", fields)
    // Without user_id the request describes the user the session belongs to.
    if (userId != null) {
        params["user_id"] = userId
    }

    return asyncApiCall(UsosApi::getUserReference, params)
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
    val params = mapOf(
        "building_id" to buildingId,
        "langpref" to langpref,
        "fields" to TextUtils.join("|", fields)
    )

    return asyncApiCall(UsosApi::getBuildingReference, params)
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
    params["building_ids"] = TextUtils.join("|", buildingsIds)
    // "id" is always appended, so the map can be keyed by id even when additionalFields is empty;
    // e.g. ["name"] becomes "name|id".
    params["fields"] = TextUtils.join("|", additionalFields + listOf("id"))
    params["langpref"] = langpref;

    return asyncApiCall(UsosApi::getBuildingsReference, params)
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
    // The four base fields always come first; additionalFields only extend them.
    val fields = listOf("id", "name", "location", "marker_style") + additionalFields
    params["fields"] = TextUtils.join("|", fields)

    if (faculties != null) {
        // Null faculty ids are dropped before joining, so [null, "A"] sends "A"; an empty or
        // all-null list still sends an empty fac_ids value, which differs from passing null, where
        // the parameter is left out.
        params["fac_ids"] = TextUtils.join("|", faculties.filterNotNull())
    }

    return asyncApiCall(UsosApi::getBuildingsIndexReference, params)
}

suspend fun getCalendarEntries(facultyId: String, dateRanges: List<Pair<String, String>>): List<CalendarEntry> {
    // Each date range becomes its own request; the results are flattened in range order and
    // duplicates are dropped with distinct(), so an entry returned by two overlapping ranges
    // appears once. An empty dateRanges list yields an empty list without any request.
    return dateRanges.map { (start, end) ->
        mapOf(
            "faculty_id" to facultyId,
            "start_date" to start,
            "end_date" to end,
            "fields" to "id|name|start_date|end_date|type|is_day_off"
        )
    }.map { params ->
        coroutineScope {
            // Each async sits in its own coroutineScope, and coroutineScope returns only after its
            // children finish, so the requests run one after another rather than concurrently;
            // awaitAll then receives Deferreds that are already complete.
            async { asyncApiCall(UsosApi::getCalendarEntriesRef, params) }
        }
    }.awaitAll().flatten().distinct()
}

/**
 * Fetches information about available cases emails.
 *
 * @param lang one of {pl, en}
 */
suspend fun getCasesCategories(lang: String): List<CaseCategoryEmail> {
    // The selector lists every field requested; nested faculty and caseCategory take only the
    // sub-fields named here, so reading any other field of them needs a change here.
    val selector = Selector.RootSelector<CaseCategoryEmail>(
        listOf(
            CaseCategoryEmail.id,
            CaseCategoryEmail.email,
            CaseCategoryEmail.emailDescription,
            CaseCategoryEmail.isActive,
            CaseCategoryEmail.faculty(listOf("id")),
            CaseCategoryEmail.caseCategory { listOf(it.id, it.name) }
        )
    )

    val params = mapOf(
        "lang" to lang
    )

    return asyncApiCall(UsosApi::getCasesCategoriesRef, params, selector)
}

/**
 * Fetches [Course] data from USOS API.
 *
 * @param courseId course identifier
 * @param fields Course fields to fetch
 */
suspend fun getCourse(courseId: String, fields: List<String>): Course {
    val params = mapOf("course_id" to courseId, "fields" to fields.joinToString("|"))
    return asyncApiCall(UsosApi::getCourseReference, params)
}

/**
 * Fetches [CourseEdition] data from USOS API.
 */
suspend fun getCourseEdition(courseId: String, termId: String): CourseEdition {
    val params = HashMap<String, String>()
    params["course_id"] = courseId
    params["term_id"] = termId
    params["fields"] = "coordinators|lecturers"
    return asyncApiCall(UsosApi::getCourseEditionRef, params)
}

/**
 * Fetches [Meeting] data from USOS API
 */
suspend fun getCourseMeetings(courseId: String): List<Meeting> {
    // No fields parameter is built by hand; the selector passed as the third argument is the only
    // field list for this call.
    return asyncApiCall(
        UsosApi::getCourseMeetingsRef,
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

    return asyncApiCall(UsosApi::courseRegistrationRounds, params)
}

/**
 *  Fetches timetable data for given course edition for given [days] days, from [startDate] date
 */
suspend fun getCourseTimetable(courseId: String, termId: String, startDate: String?, days: Int): List<TimetableCourseEdition> {
    val params = HashMap<String, String>()
    params["course_id"] = courseId
    params["term_id"] = termId
    // When startDate is null the start parameter is omitted entirely rather than sent empty.
    if (startDate != null)
        params["start"] = startDate
    // days is sent as its decimal text, e.g. 7 becomes "7"; the value is passed through without a
    // range check.
    params["days"] = days.toString()
    params["fields"] = "start_time|end_time|building_name|room_number|building_id|classtype_name|group_number|classtype_id|unit_id"

    return asyncApiCall(UsosApi::getTimetableCourseEditionFunction, params)
}

/**
 * Fetches course unit data from USOS API
 */
suspend fun getCourseUnit(unitIds: Iterable<String>, extraFields: List<String> = listOf()): Map<String, CourseUnit> {
    val params = HashMap<String, String>()
    // ids are joined with "|", so an id containing "|" would be split into two.
    params["unit_ids"] = TextUtils.join("|", unitIds)
    // id, term_id and classtype_id are always requested ahead of any extraFields.
    params["fields"] = (listOf("id", "term_id", "classtype_id") + extraFields).joinToString("|")

    return asyncApiCall(UsosApi::getCoursesUnitsFunction, params)
}

suspend fun getCoursesCart(): List<CourseRegistrationDetails> {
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

    return asyncApiCall(UsosApi::getCoursesCartFunction, params)
}
