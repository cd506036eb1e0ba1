/*
 * Result of signing and receiving a document, read from JSON.
 */
package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

data class SignAndReceiveDocumentResponse(
    @JsonProperty("receive_trials") var failureCount: Int = 0,
    var status: ReceivingStatus? = ReceivingStatus.OK,
    var message: LangDict? = null,
) : Serializable
