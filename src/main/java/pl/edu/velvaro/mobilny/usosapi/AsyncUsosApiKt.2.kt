package pl.edu.velvaro.mobilny.usosapi

import android.text.TextUtils
import java.util.HashMap
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.news.News

/**
 * The user sub-selector is a list of raw USOS field paths, not typed fields. Nested brackets and
 * "|" follow USOS field syntax and must stay balanced.
 */
suspend fun getMeetingParticipant(participantId: String): MeetingParticipant {
    return asyncApiCall(
        UsosApi::getMeetingParticipant,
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

suspend fun getMeetingParticipants(
    meetingDateId: String
): List<MeetingParticipant> {
    // This requests many more user and external-contact fields than getMeetingParticipant does.
    // Those are the fields needed to list everyone attending one meeting date.
    return asyncApiCall(
        UsosApi::getMeetingParticipants,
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

suspend fun getMeetingRejectionSubstantiations(
    facultyId: String
): List<Substantiation> {
    return asyncApiCall(
        UsosApi::getMeetingRejectionSubstantiations,
        mapOf("fac_id" to facultyId),
        Selector.RootSelector(Substantiation.defaultFields)
    )
}

/**
 * The cart takes no parameters, so the server presumably resolves it from the authorised user.
 */
suspend fun getMeetingsCart(): List<MeetingParticipant> {
    return asyncApiCall(
        UsosApi::getMeetingsCart,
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

suspend fun getMeetingsSubstantiations(
    facultyId: String
): List<Substantiation> {
    return asyncApiCall(
        UsosApi::getMeetingsSubstantiations,
        mapOf("fac_id" to facultyId),
        Selector.RootSelector(Substantiation.defaultFields)
    )
}

suspend fun getNewsPage(
    start: Int,
    howMany: Int,
    facultiesFilter: Iterable<String> = emptyList(),
    imageSizes: Iterable<String>,
    fromDate: String
): News {
    // Builds the USOS "fields" selector by hand because this call passes no Selector. The image
    // sizes are joined with "|", so sizes ["100x100", "500x500"] give image_urls[100x100|500x500].
    // An empty imageSizes yields image_urls[].
    val fields = "items[article[id|publication_date|title|headline_html|content_html|faculty[id]|event|image_urls[${TextUtils.join("|", imageSizes)}]]]"
    val params = HashMap<String, String>()
    // An empty date means no lower bound on publication date
    if (fromDate != "") params.put("from_date", fromDate)
    params.put("fields", fields)
    // num and start page through the news items. With start=20 and howMany=10 the request asks for
    // the third page of ten.
    params.put("num", howMany.toString())
    params.put("start", start.toString())
    // The facpattern filter is sent only when at least one faculty is given. With no faculties the
    // parameter is omitted, rather than sent as an empty pattern.
    if (facultiesFilter.any())
        params.put(
            "facpattern",
            TextUtils.join("|", facultiesFilter)
        )
    return asyncApiCall(UsosApi::getNewsPage, params)
}

/**
 * The verifier comes from the OAuth authorisation step and is exchanged here for an access token
 * string.
 */
suspend fun getOauthAccessToken(verifier: String): String {
    return asyncApiCall(
        UsosApi::getOauthAccessToken,
        mapOf("oauth_verifier" to verifier)
    )
}
