/*
 * Models a meeting read from API JSON, where the constructor takes each key as an ApiField that
 * defaults to ApiField.EMPTY when none is given. Plain read-only properties delegate to those
 * ApiFields, so callers read values without unwrapping them. The companion object, as a
 * Selectable<Meeting>, pairs each field with a selector built from its ApiField property. Because
 * this is a data class, equality and copy work on the thirteen ApiField wrappers, not on the
 * delegated values.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

// Only the constructor's keys are read: the public getters of the fields and of their delegates
// would each name every key twice.
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
data class Meeting(
        @JsonProperty("id") val apiId: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("open") val apiOpen: ApiField<Boolean> = ApiField.EMPTY,
        @JsonProperty("faculty") val apiFaculty: ApiField<Unit> = ApiField.EMPTY,
        @JsonProperty("can_i_attend") val apiCanIAttend: ApiField<Boolean> = ApiField.EMPTY,
        @JsonProperty("state") val apiState: ApiField<MeetingState> = ApiField.EMPTY,
        @JsonProperty("name") val apiName: ApiField<LangDict> = ApiField.EMPTY,
        @JsonProperty("substantiation_mode") val apiSubstantiationChoiceMode: ApiField<SubstantiationChoiceMode> = ApiField.EMPTY,
        @JsonProperty("comment") val apiComment: ApiField<LangDict> = ApiField.EMPTY,
        @JsonProperty("lecturer") val apiLecturer: ApiField<User> = ApiField.EMPTY,
        @JsonProperty("soonest_datetime") val apiSoonestDatetime: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("term") val apiTerm: ApiField<Term> = ApiField.EMPTY,
        @JsonProperty("auto_accept") val apiAutoAccept: ApiField<Boolean> = ApiField.EMPTY,
        @JsonProperty("groups") val apiGroups: ApiField<List<Group>> = ApiField.EMPTY
) : Serializable {
    /**
     * Each read goes through its ApiField's getValue operator, so what an EMPTY field yields is
     * decided by ApiField, not by this class.
     */
    val id by apiId
    val open by apiOpen
    val faculty by apiFaculty
    val canIAttend by apiCanIAttend
    val state by apiState
    val name by apiName
    /**
     * The JSON key is substantiation_mode, while the Kotlin names add Choice.
     */
    val substantiationChoiceMode by apiSubstantiationChoiceMode
    val comment by apiComment
    val lecturer by apiLecturer
    /**
     * Kept as the raw String from the JSON and not parsed into a date type here.
     */
    val soonestDatetime by apiSoonestDatetime
    val term by apiTerm
    val autoAccept by apiAutoAccept
    val groups by apiGroups

    /**
     * These names match the instance properties, so Meeting.id is a selector while meeting.id is a
     * value.
     */
    companion object : Selectable<Meeting> {
        val id = simpleSelector(Meeting::apiId)
        val open = simpleSelector(Meeting::apiOpen)
        /**
         * legacySelector is used only for faculty, lecturer, term and groups, the fields typed
         * Unit, User, Term and List<Group>, and all other fields use simpleSelector.
         */
        val faculty = legacySelector(Meeting::apiFaculty)
        val canIAttend = simpleSelector(Meeting::apiCanIAttend)
        val state = simpleSelector(Meeting::apiState)
        val name = simpleSelector(Meeting::apiName)
        val substantiationChoiceMode = simpleSelector(Meeting::apiSubstantiationChoiceMode)
        val comment = simpleSelector(Meeting::apiComment)
        val lecturer = legacySelector(Meeting::apiLecturer)
        val soonestDatetime = simpleSelector(Meeting::apiSoonestDatetime)
        val term = legacySelector(Meeting::apiTerm)
        val autoAccept = simpleSelector(Meeting::apiAutoAccept)
        val groups = legacySelector(Meeting::apiGroups)
    }
}
