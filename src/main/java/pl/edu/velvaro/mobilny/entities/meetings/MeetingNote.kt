/*
 * Holds a meeting note decoded from JSON. Each constructor field is a private ApiField wrapper
 * under its JSON key and defaults to ApiField.EMPTY. Public read-only properties delegate to those
 * wrappers. The companion object exposes one selector per field.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector

import com.fasterxml.jackson.annotation.JsonProperty

data class MeetingNote(
        @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("faculty") private val apiFaculty: ApiField<Unit> = ApiField.EMPTY,
        @JsonProperty("term") private val apiTerm: ApiField<Term> = ApiField.EMPTY,
        @JsonProperty("user") private val apiUser: ApiField<User> = ApiField.EMPTY,
        @JsonProperty("creation_date") private val apiCreationDate: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("private_note") private val apiPrivateNote: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("public_note") private val apiPublicNote: ApiField<String> = ApiField.EMPTY
) : Serializable {
    /**
     * Each public property is a delegate over its private wrapper, so reads go through ApiField
     * rather than the raw constructor field.
     */
    val id by apiId
    val faculty by apiFaculty
    val term by apiTerm
    val user by apiUser
    val creationDate by apiCreationDate
    val privateNote by apiPrivateNote
    val publicNote by apiPublicNote

    /**
     * The companion's names mirror the instance properties, so MeetingNote.id is a selector while
     * note.id is a value.
     */
    companion object : Selectable<MeetingNote> {
        val id = simpleSelector(MeetingNote::apiId)
        /**
         * Nested entity fields (faculty, term, user) use legacySelector, while the plain string
         * fields use simpleSelector.
         */
        val faculty = legacySelector(MeetingNote::apiFaculty)
        val term = legacySelector(MeetingNote::apiTerm)
        val user = legacySelector(MeetingNote::apiUser)
        val creationDate = simpleSelector(MeetingNote::apiCreationDate)
        val privateNote = simpleSelector(MeetingNote::apiPrivateNote)
        val publicNote = simpleSelector(MeetingNote::apiPublicNote)
    }
}
