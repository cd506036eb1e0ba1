/*
 * Models a mail message read from JSON: each key lands in a private ApiField, a same-named public
 * property reads through it by delegation, and the companion builds one selector per field.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each constructor argument defaults to ApiField.EMPTY, so a message can be built with any subset
 * of keys.
 */
data class UserMessage(
    @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("subject") private val apiSubject: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("status") private val apiStatus: ApiField<UmailStatus> = ApiField.EMPTY,
    @JsonProperty("date") private val apiDate: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("content") private val apiContent: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("send_to_myself") private val apiSendToMyself: ApiField<Boolean> = ApiField.EMPTY
) : Serializable {

    /**
     * Reading id calls the getValue operator of apiId, and the properties below work the same way.
     */
    val id by apiId
    val subject by apiSubject
    val status by apiStatus
    val date by apiDate
    val content by apiContent
    val sendToMyself by apiSendToMyself

    /**
     * Property references to the private fields compile here only because the companion sits
     * inside the class.
     */
    companion object : Selectable<UserMessage> {
        val id = simpleSelector(UserMessage::apiId)
        val subject = simpleSelector(UserMessage::apiSubject)
        val status = simpleSelector(UserMessage::apiStatus)
        val date = simpleSelector(UserMessage::apiDate)
        val content = simpleSelector(UserMessage::apiContent)
        val sendToMyself = simpleSelector(UserMessage::apiSendToMyself)
    }
}
