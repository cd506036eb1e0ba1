/*
 * Models one scheduled date of a meeting, built by Jackson from a JSON object whose keys map onto
 * the constructor parameters. Each raw value sits in a private ApiField, and a public property of
 * the same name reads it through Kotlin property delegation. The companion object implements
 * Selectable and offers one selector per field, pointing at the private ApiField rather than the
 * unwrapped value. Most selectors are simple; room and meeting use other selector kinds.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.complexSelector
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.geo.Room

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter defaults to ApiField.EMPTY, so a response that omits a key still builds an
 * instance. Because the class is Serializable, Java serialization also writes these ApiField
 * fields and the values inside them.
 */
data class MeetingDate(
        @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("registration_start_time") private val apiRegistrationStartTime: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("registration_end_time") private val apiRegistrationEndTime: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("start_time") private val apiStartTime: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("end_time") private val apiEndTime: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("seats_limit") private val apiSeatsLimit: ApiField<Int> = ApiField.EMPTY,
        @JsonProperty("reserve_seats_limit") private val apiReserveSeatsLimit: ApiField<Int> = ApiField.EMPTY,
        @JsonProperty("accepted_participants_count") private val apiAcceptedParticipantsCount: ApiField<Int> = ApiField.EMPTY,
        @JsonProperty("waiting_participants_count") private val apiWaitingParticipantsCount: ApiField<Int> = ApiField.EMPTY,
        @JsonProperty("user_status") private val apiUserStatus: ApiField<Status> = ApiField.EMPTY,
        @JsonProperty("comment") private val apiComment: ApiField<LangDict> = ApiField.EMPTY,
        @JsonProperty("meeting") private val apiMeeting: ApiField<Meeting> = ApiField.EMPTY,
        @JsonProperty("room") private val apiRoom: ApiField<Room> = ApiField.EMPTY,
        @JsonProperty("can_i_sign_up") private val apiCanISignUp: ApiField<Boolean> = ApiField.EMPTY,
        @JsonProperty("can_i_sign_out") private val apiCanISignOut: ApiField<Boolean> = ApiField.EMPTY
) : Serializable {
    // Each getter delegates to its ApiField's getValue, so what reading a field left at EMPTY does
    // is decided by ApiField, not here.
    val id: String by apiId
    val registrationStartTime: String by apiRegistrationStartTime
    val registrationEndTime: String by apiRegistrationEndTime
    val startTime: String by apiStartTime
    val endTime: String by apiEndTime
    val seatsLimit: Int by apiSeatsLimit
    val reserveSeatsLimit: Int by apiReserveSeatsLimit
    val acceptedParticipantsCount: Int by apiAcceptedParticipantsCount
    val waitingParticipantsCount: Int by apiWaitingParticipantsCount
    val userStatus: Status by apiUserStatus
    val comment: LangDict by apiComment
    val meeting: Meeting by apiMeeting
    val room: Room by apiRoom
    val canISignUp: Boolean by apiCanISignUp
    val canISignOut: Boolean by apiCanISignOut

    // Selectors take references to the private api* fields; keep each one paired with the same
    // field its public property delegates to.
    companion object : Selectable<MeetingDate> {
        val id = simpleSelector(MeetingDate::apiId)
        val registrationStartTime = simpleSelector(MeetingDate::apiRegistrationStartTime)
        val registrationEndTime = simpleSelector(MeetingDate::apiRegistrationEndTime)
        val startTime = simpleSelector(MeetingDate::apiStartTime)
        val endTime = simpleSelector(MeetingDate::apiEndTime)
        val seatsLimit = simpleSelector(MeetingDate::apiSeatsLimit)
        val reserveSeatsLimit = simpleSelector(MeetingDate::apiReserveSeatsLimit)
        val acceptedParticipantsCount = simpleSelector(MeetingDate::apiAcceptedParticipantsCount)
        val waitingParticipantsCount = simpleSelector(MeetingDate::apiWaitingParticipantsCount)
        val userStatus = simpleSelector(MeetingDate::apiUserStatus)
        val comment = simpleSelector(MeetingDate::apiComment)
        /**
         * Room is the only field here built with legacySelector; the rest use simpleSelector or
         * complexSelector.
         */
        val room = legacySelector(MeetingDate::apiRoom)
        /**
         * Meeting.Companion is passed alongside the field so the selection can continue into
         * Meeting's own selectors.
         */
        val meeting = complexSelector(MeetingDate::apiMeeting, Meeting.Companion)
        val canISignUp = simpleSelector(MeetingDate::apiCanISignUp)
        val canISignOut = simpleSelector(MeetingDate::apiCanISignOut)
    }
}
