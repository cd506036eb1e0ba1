/*
 * Wraps one nullable, mutable message id that Jackson reads from the message_id key.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

data class UmailSendMessageResponse(
    @JsonProperty("message_id") var messageId: String? = null
) : Serializable
