package pl.edu.velvaro.mobilny.usosapi

import android.text.TextUtils
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import logging.logApiError
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.entities.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.entities.apisrv.Apisrv
import pl.edu.velvaro.mobilny.entities.errors.ApiErrorDescription
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.payments.Payment
import pl.edu.velvaro.mobilny.entities.payments.Remittance
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User
import app.prefs.LocaleSettings
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.POST
import util.withoutNullValues
import kotlin.reflect.KFunction

/**
 * All statuses are requested by default; each is sent lowercase and joined with "|", e.g.
 * "read|unread".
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
            // The selector is passed separately rather than inside the parameter map.
            asyncApiCall(UsosApiService::getUserMessages, it, fields)
        }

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
 * Stages are requested only when retrieveStages is true, which keeps the response smaller
 * otherwise.
 */
suspend fun getUserProgrammes(
        activeOnly : Boolean,
        retrieveStages : Boolean,
        oldPrograms : Boolean
) : List<StudentProgramme> = mapOf(
        "fields" to if (retrieveStages) "id|programme[id|faculty[id]]|stages"
        else "id|programme[id|faculty[id]]",
        "active_only" to "$activeOnly",
        "old_programs" to "$oldPrograms"
)
        .let { asyncApiCall(UsosApiService::getUserProgrammes, it) }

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
 * The server takes field names as one "|"-separated string, e.g. "type|start_time|end_time|...".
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
        .let { asyncApiCall(UsosApiService::getUserTimetable, it) }

/**
 * A null fields list falls back to the default set below, while an empty list is sent as an empty
 * string.
 */
suspend fun getUsersInfo(
        userIds : Iterable<String>,
        fields : List<String>?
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
                // userIds are joined with "|", so ["1","2"] is sent as "1|2".
                put("user_ids", TextUtils.join("|", userIds))
                put("fields", TextUtils.join("|", fields))
            }
        }
        .let { asyncApiCall(UsosApiService::getUsersInfo, it) }

suspend fun getUsosApiInfo(
        fields : List<String>
) : Apisrv = fields
        .let { mapOf("fields" to TextUtils.join("|", it)) }
        .let { asyncApiCall(UsosApiService::getUsosApiInfo, it) }


/**
 * Always throws: maps any failure from an API call to an ApiException subtype. The ignoreErrors
 * flag is not read here.
 */
fun handleApiException(e : Exception, ignoreErrors : Boolean) : Nothing {
    // Created here so the thrown ApiException carries the stack trace of the handling site as its
    // cause, not that of the network layer.
    val caller = Exception("API caller")

    e.toString().let(::logApiError)
    e.message?.let(::logApiError)

    val ex : ApiException = when (e) {
        is HttpException -> {
            // The error body can be consumed only once, so it is read into a string before
            // parsing.
            val rawString : String? = e.response()?.errorBody()?.string()

            // A missing body or unparseable JSON falls back to an empty ApiErrorDescription, so
            // the status-code checks below still run.
            val err : ApiErrorDescription =
                    try {
                        ObjectMapper()
                                .registerKotlinModule()
                                .readValue(rawString, ApiErrorDescription::class.java)
                    } catch (t : Throwable) {
                        null
                    } ?: ApiErrorDescription()

            when {
                // The 503 check comes first, so a 503 is always reported as a technical break even
                // if the body names method_forbidden.
                e.code() == 503 -> ApiTechnicalBreakException(err, null, e.code(), caller)
                // A method_forbidden error is treated as an authentication failure whatever the
                // HTTP status.
                e.code() == 401 || err.error == "method_forbidden" ->
                    ApiAuthenticationException(err, null, e.code(), caller)
                else -> ApiFailureException(err, null, e.code(), caller)
            }
        }
        else -> ApiFailureException(null, e, null, e)
    }

    throw ex
}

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

suspend fun meetingSignOff(meetingDateId : String)
{
    val input = mutableMapOf("meeting_date_id" to meetingDateId)
    asyncApiCall(UsosApiService::meetingSignOff, input)
}

suspend fun meetingSignUp(meetingDateId : String, substantiationId : String, substantiationMessage : String?)
{
    // withoutNullValues drops the message key when substantiationMessage is null, so the argument
    // is left out rather than sent as "null".
    val input = mapOf(
        "meeting_date_id" to meetingDateId,
        "substantiation_id" to substantiationId,
        "substantiation_message" to substantiationMessage,
    ).withoutNullValues()

    asyncApiCall(UsosApiService::meetingSignUp, input)
}

/**
 * Only substantiationMessage is optional; every other argument is always sent.
 */
suspend fun meetingSignUpForMeetingNonUsosPerson(meetingDateId : String, firstName : String, lastName : String, status : String, email : String, contactData: String, substantiationId : String, substantiationMessage: String?)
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

suspend fun meetingsDeleteNote(id : String, noteType : String) {
    val input = mapOf(
        "note_id" to id,
        "note_type" to noteType
    )

    asyncApiCall(UsosApiService::meetingsDeleteNote, input)
}

/**
 * fields limits the returned note to id, creation_date and content.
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

suspend fun receiveDocument(
    docId : String,
    code : String) : SignAndReceiveDocumentResponse
{
    // fields limits the response to message, status and failure_count.
    val input = mapOf(
        "fields" to "message|status|failure_count",
        "id" to docId,
        "code" to code
    )

    return asyncApiCall(UsosApiService::receiveDocument, input)
}

/**
 * The two optional ids are added only when non-null; has_linkage is always sent as "true" or
 * "false".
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

suspend fun registrationCoursesUnregister(roundId: String, courseId: String, termId: String) : Any =
        mutableMapOf(
                "round_id" to roundId,
                "course_id" to courseId,
                "term_id" to termId
        )
        .let { asyncApiCall(UsosApiService::registrationCoursesUnregister, it) }

suspend fun rejectMeetingParticipant(participantId : String, substantiationId : String, substantiationMessage : String?)
{
    // The rejection message is tagged with the current app language so the server knows which
    // language it is in.
    val input = mapOf(
        "fields" to "status",
        "participant_id" to participantId,
        "substantiation_id" to substantiationId,
        "substantiation_message" to substantiationMessage,
        "message_lang_code" to LocaleSettings.languageCode()
    ).withoutNullValues()

    asyncApiCall(UsosApiService::rejectMeetingParticipant, input)
}

suspend fun removeUserGroup(groupId : String) : String = mapOf("custom_group_ids" to groupId)
        .let { asyncApiCall(UsosApiService::removeUserGroup, it) }

/**
 * Several messages are removed in one call by joining their ids with "|".
 */
suspend fun removeUserMessages(messageIds : List<String>) : String =
        mapOf("message_ids" to messageIds.joinToString("|"))
                .let { asyncApiCall(UsosApiService::removeUserMessages, it) }

suspend fun requestDocumentAccessCode(docId : String) : RequestAccessCodeResponse
{
    // The access code is requested in the application language.
    val input = mapOf(
            "id" to docId,
            "lang" to getApplicationLang()
    )

    return asyncApiCall(UsosApiService::requestDocumentAccessCode, input)
}

/**
 * The deauthorize key is sent only when the flag is true, so false means the key is absent rather
 * than "false". The third argument, true, is passed here and in no other call in this file.
 */
suspend fun revokeCurrentAccessToken(deauthorize : Boolean) : String = hashMapOf<String, String>()
        .also { m -> if (deauthorize) m["deauthorize"] = "true" }
        .let { asyncApiCall(UsosApiService::revokeCurrentAccessToken, it, true) }

// Picks the HTTP method and path from the service method's GET/POST annotation,
// obtains a matching service instance and invokes the method on it.
@Throws(Exception::class)
private suspend fun <T> runApiCall(method : KFunction<T>, params : Map<String, String>) : T {
    val requestAnnotations = listOf(GET::class, POST::class)
    // Only the first GET or POST annotation counts; a method with neither ends in the exception
    // below.
    val annotation = method.annotations.firstOrNull { it.annotationClass in requestAnnotations }
    val (type, path) = when (annotation) {
        is GET -> RequestType.GET to annotation.value
        is POST -> RequestType.POST to annotation.value
        else -> throw Exception("Unknown request type")
    }
    // The same params are passed both when obtaining the service and when invoking the method.
    val service = UsosApi.getUsosApiService(type, path, params)
    // The cast relies on every UsosApiService method taking exactly one parameter map after the
    // receiver; a method with another signature fails only at call time.
    @Suppress("UNCHECKED_CAST")
    return (method as suspend (UsosApiService, Map<String, String>) -> T).invoke(service, params)
}
