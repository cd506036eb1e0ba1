/*
 * Holds one meeting participant as read from JSON. Each key is stored in a private ApiField
 * wrapper and exposed through a same-named public property delegated to that wrapper. Two derived
 * properties, listType and email, combine those values. The companion object offers one selector
 * per backing field, and nested entities are paired with their own companion. Values are read only
 * through the delegates, so ApiField, not this class, decides what a missing field yields.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.complexSelector
import pl.edu.velvaro.mobilny.entities.complexSelectorList
import pl.edu.velvaro.mobilny.entities.complexSelectorNullable
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.users.User
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every constructor parameter defaults to ApiField.EMPTY, so Jackson can build an instance when a
 * key is absent from the payload. The data-class equals, hashCode and copy compare and copy these
 * wrappers, not the public properties derived from them.
 */
data class MeetingParticipant(
  @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
  @JsonProperty("meeting_date") private val apiMeetingDate: ApiField<MeetingDate> = ApiField.EMPTY,
  @JsonProperty("is_external") private val apiIsExternal: ApiField<Boolean> = ApiField.EMPTY,
  @JsonProperty("user") private val apiUser: ApiField<User> = ApiField.EMPTY,
  @JsonProperty("external_first_name") private val apiExternalFirstName: ApiField<String?> = ApiField.EMPTY,
  @JsonProperty("external_last_name") private val apiExternalLastName: ApiField<String?> = ApiField.EMPTY,
  @JsonProperty("external_email") private val apiExternalEmail: ApiField<String?> = ApiField.EMPTY,
  @JsonProperty("external_contact") private val apiExternalContact: ApiField<String?> = ApiField.EMPTY,
  @JsonProperty("status") private val apiStatus: ApiField<Status?> = ApiField.EMPTY,
  @JsonProperty("is_reserve") private val apiIsReserve: ApiField<Boolean> = ApiField.EMPTY,
  @JsonProperty("lecturer_actions") private val apiLecturerActions: ApiField<List<Action>?> = ApiField.EMPTY,
  @JsonProperty("user_actions") private val apiUserActions: ApiField<List<Action>?> = ApiField.EMPTY,
  @JsonProperty("number_in_queue") private val apiNumberInQueue: ApiField<Int?> = ApiField.EMPTY,
  @JsonProperty("public_notes") private val apiPublicNotes: ApiField<List<MeetingNote>?> = ApiField.EMPTY,
  @JsonProperty("private_notes") private val apiPrivateNotes: ApiField<List<MeetingNote>?> = ApiField.EMPTY,
  @JsonProperty("substantiation") private val apiSubstantiation: ApiField<Substantiation?> = ApiField.EMPTY,
  @JsonProperty("rejection_substantiation") private val apiRejectionSubstantiation: ApiField<Substantiation?> = ApiField.EMPTY,
  @JsonProperty("substantiation_message") private val apiSubstantiationMessage: ApiField<String?> = ApiField.EMPTY,
  @JsonProperty("rejection_substantiation_message") private val apiRejectionSubstantiationMessage: ApiField<String?> = ApiField.EMPTY
) : Serializable {

  // Each property below gets its value from the delegated ApiField, so the declared type, nullable
  // or not, is what callers receive from that wrapper.
  val id: String by apiId
  val meetingDate: MeetingDate by apiMeetingDate
  val isExternal: Boolean by apiIsExternal
  // Declared nullable even though its backing field holds ApiField<User>, so callers must handle
  // null, as email does below.
  val user: User? by apiUser
  val externalFirstName: String? by apiExternalFirstName
  val externalLastName: String? by apiExternalLastName
  val externalEmail: String? by apiExternalEmail
  val externalContact: String? by apiExternalContact
  val status: Status? by apiStatus
  val isReserve: Boolean by apiIsReserve
  val lecturerActions: List<Action>? by apiLecturerActions
  val userActions: List<Action>? by apiUserActions
  val numberInQueue: Int? by apiNumberInQueue
  val publicNotes: List<MeetingNote>? by apiPublicNotes
  val privateNotes: List<MeetingNote>? by apiPrivateNotes
  val substantiation: Substantiation? by apiSubstantiation
  val rejectionSubstantiation: Substantiation? by apiRejectionSubstantiation
  val substantiationMessage: String? by apiSubstantiationMessage
  val rejectionSubstantiationMessage: String? by apiRejectionSubstantiationMessage

  // Derived only from status, not from isReserve. WAITING maps to RESERVE and REJECTED maps to
  // REJECTED. Every other status, including a null status, falls back to MAIN.
  val listType: ListType
    get() = when (status) {
      Status.WAITING -> ListType.RESERVE
      Status.REJECTED -> ListType.REJECTED
      else -> ListType.MAIN
    }

  // For an external participant the external email is returned even if a user is also present, and
  // it may be null. Otherwise the linked user's email is returned, or null when there is no user.
  val email: String?
    get() = when {
      isExternal -> externalEmail
      else -> user?.email
    }

  // Every backing field has exactly one selector, named like its public property. The nested
  // MeetingDate, MeetingNote list and Substantiation fields pass their type's companion, and user
  // alone uses legacySelector.
  companion object : Selectable<MeetingParticipant> {
    val id = simpleSelector(MeetingParticipant::apiId)
    val meetingDate = complexSelector(MeetingParticipant::apiMeetingDate, MeetingDate.Companion)
    val isExternal = simpleSelector(MeetingParticipant::apiIsExternal)
    val user = legacySelector(MeetingParticipant::apiUser)
    val externalFirstName = simpleSelector(MeetingParticipant::apiExternalFirstName)
    val externalLastName = simpleSelector(MeetingParticipant::apiExternalLastName)
    val externalEmail = simpleSelector(MeetingParticipant::apiExternalEmail)
    val externalContact = simpleSelector(MeetingParticipant::apiExternalContact)
    val status = simpleSelector(MeetingParticipant::apiStatus)
    val isReserve = simpleSelector(MeetingParticipant::apiIsReserve)
    val lecturerActions = simpleSelector(MeetingParticipant::apiLecturerActions)
    val userActions = simpleSelector(MeetingParticipant::apiUserActions)
    val numberInQueue = simpleSelector(MeetingParticipant::apiNumberInQueue)
    val publicNotes = complexSelectorList(MeetingParticipant::apiPublicNotes, MeetingNote.Companion)
    val privateNotes = complexSelectorList(MeetingParticipant::apiPrivateNotes, MeetingNote.Companion)
    val substantiation = complexSelectorNullable(MeetingParticipant::apiSubstantiation, Substantiation.Companion)
    val rejectionSubstantiation = complexSelectorNullable(MeetingParticipant::apiRejectionSubstantiation, Substantiation.Companion)
    val substantiationMessage = simpleSelector(MeetingParticipant::apiSubstantiationMessage)
    val rejectionSubstantiationMessage = simpleSelector(MeetingParticipant::apiRejectionSubstantiationMessage)
  }
}
